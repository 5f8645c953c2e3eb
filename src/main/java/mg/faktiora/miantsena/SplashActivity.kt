/*
 * Shows the splash screen, applying the saved language before the context is attached and the
 * saved night mode before creation. A coroutine reads the first-launch flag off the main thread.
 * On first launch it shows a setup layout, stores French or English from the system locale, clears
 * the flag and calls populateDatabase. Otherwise it passes both DAOs and the saved language to
 * populateDefaultItems. In either case MainActivity opens 250 ms later and the splash finishes.
 */
package mg.faktiora.miantsena

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.utils.LocaleHelper
import java.util.Locale

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    private lateinit var database: MiantsenaDatabase
    private lateinit var prefs: SharedPreferences
    private lateinit var firstLaunchLayout: LinearLayout

    override fun attachBaseContext(newBase: Context?) {
        // Charge la langue enregistrée au lancement
        val prefs = newBase?.getSharedPreferences("miantsena_prefs", MODE_PRIVATE)
        // Uses the device language when no language has been saved. The "en" fallback applies only
        // when newBase is null.
        val lang = prefs?.getString("language", Locale.getDefault().language) ?: "en"
        super.attachBaseContext(newBase?.let { LocaleHelper.setLocale(it, lang) })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = getSharedPreferences("miantsena_prefs", MODE_PRIVATE)
        // Ensuite on applique le mode
        when (prefs.getString("dark_mode", null)) {
            "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            // Any other stored value matches no branch and leaves the current default night mode
            // as it is.
            null -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        // The night mode is set before super.onCreate so AppCompat applies it while creating this
        // activity.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        database = MiantsenaDatabase.getInstance(this)
        firstLaunchLayout = findViewById(R.id.first_launch_layout)

        // Prépare la langue et la base de données avant d'ouvrir l'écran principal
        lifecycleScope.launch {
            // The flag is read on the IO dispatcher, then control returns to the main thread for
            // the view changes.
            val firstLaunch = withContext(Dispatchers.IO) { isFirstLaunch() }
            if (firstLaunch) {

                firstLaunchLayout.visibility = View.VISIBLE

                // 1. Détection de la langue système
                val systemLang = Locale.getDefault().language
                // Every system language other than French maps to English, so "mg" becomes "en".
                val supportedLang = if (systemLang == "fr") "fr" else "en"

                // 2. Stockage de la langue dans les SharedPreferences
                prefs.edit {
                    putString("language", supportedLang)
                    // Storing false makes every later launch take the else branch.
                    putBoolean("first_launch", false)
                }
                populateDatabase(this@SplashActivity)
            } else {
                val itemDao = database.itemDao()
                val metadataDao = database.metadataDao()

                // Récupérer la langue choisie dans les préférences
                val savedLang = prefs.getString("language", "en") ?: "en"
                populateDefaultItems(itemDao, metadataDao, savedLang)
            }
            // Ouvre l'écran principal après un court délai
            Handler(Looper.getMainLooper()).postDelayed({
                // startMainActivity finishes the splash, so going back from MainActivity does not
                // return here.
                startMainActivity()
            }, 250)
        }
    }

    fun startMainActivity() {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    /**
     * Defaults to true when the key was never written, so a fresh install counts as a first
     * launch.
     */
    private fun isFirstLaunch(): Boolean = prefs.getBoolean("first_launch", true)
}
