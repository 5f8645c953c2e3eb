/*
 * Presents the app's settings screen and keeps the choices in the "miantsena_prefs" shared
 * preferences. onCreate reads stored values into the current* fields and copies them into the
 * selected* fields. Widget listeners then update the selected* fields, and most of them write
 * straight back through saveSettings. One BottomSheetDialog is reused for every confirmation and
 * loading step through showStep, so each flow replaces the sheet's content and its dismiss
 * listener. Language changes and app reset are confirmed first; they then rewrite preferences and
 * database rows and restart at SplashActivity with a cleared task.
 */
package mg.faktiora.miantsena

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

import java.util.Locale
import java.util.concurrent.TimeUnit

import mg.faktiora.miantsena.database.ItemDao
import mg.faktiora.miantsena.database.ListItemDao
import mg.faktiora.miantsena.database.MetadataDao
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.database.ProductDao
import mg.faktiora.miantsena.utils.Constants
import mg.faktiora.miantsena.utils.LocaleHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

class SettingsActivity : AppCompatActivity() {
    /**
     * The current* values are loaded from preferences in onCreate and stay fixed; onSaveClick
     * compares the selected* fields against them to tell what the user changed.
     */
    private lateinit var currentDarkMode: String
    lateinit var currentLang: String
    private var currentPopularSupermarkets = false
    private var currentScreen = false
    private var currentViewMode = false
    lateinit var database: MiantsenaDatabase
    lateinit var dialog: BottomSheetDialog
    private lateinit var dialogContainer: ViewGroup
    private lateinit var inflater: LayoutInflater
    lateinit var prefs: SharedPreferences
    lateinit var rootView: View
    /**
     * Null means no dark_mode key is stored, in which case the switch follows the system night
     * mode.
     */
    private var selectedDarkMode: String? = null
    lateinit var selectedLang: String
    var selectedPopularSupermarkets = false
    private var selectedScreen = false
    private var selectedViewMode = false
    /**
     * Promo and stats start enabled, matching the defaults used when onCreate reads them.
     */
    private var currentPromo = true
    private var currentStats = true
    private var selectedPromo = true
    private var selectedStats = true

    /**
     * Writes every pending choice except language, which only the confirm flows store. apply()
     * updates the in-memory preferences at once and persists to disk in the background. A null
     * selectedDarkMode given to putString removes the dark_mode key rather than storing a value.
     */
    fun saveSettings() {
        with(prefs.edit()) {
            putString("dark_mode", selectedDarkMode)
            putBoolean("categorized", selectedViewMode)
            putBoolean("keep_screen_on", selectedScreen)
            putBoolean("promo", selectedPromo)
            putBoolean("stats", selectedStats)
            putBoolean("popular_supermarkets", selectedPopularSupermarkets)
            apply()
        }
    }

    // Resolves a string resource in the given language instead of the current one
    fun getLocalizedString(context: Context, lang: String, resId: Int): String {
        // Copying the configuration keeps density, orientation and other qualifiers and changes
        // only the locale; with lang "fr" the string comes from the French resources even while
        // the activity shows English.
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale(lang))
        val localizedContext = context.createConfigurationContext(config)
        return localizedContext.getString(resId)
    }

    fun showSnackbarWithMargin(
        view: View,
        message: String,
        duration: Int = Snackbar.LENGTH_SHORT,
        bottomMarginDp: Int = 88
    ) {
        val snackbar = Snackbar.make(view, message, duration)
        val snackbarView = snackbar.view
        // The cast assumes the snackbar view carries margin layout params; only the bottom margin
        // is replaced, the other three are kept.
        val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
        // Converts dp to pixels with the screen density: the default 88 dp on a density 2.0 screen
        // gives a bottom margin of 176 px.
        val bottomMarginPx = (bottomMarginDp * view.context.resources.displayMetrics.density).toInt()
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            bottomMarginPx
        )
        snackbarView.layoutParams = layoutParams
        snackbar.show()
    }

    fun showStep(layoutResId: Int): View {
        // The show listener is set again on every step, but it only takes effect when the sheet
        // first opens, since later steps reuse an already visible dialog.
        dialog.setOnShowListener { dialogInterface ->
            onDialogShow(dialogInterface)
        }
        // Only one step lives in the sheet at a time; the previous step's views and their click
        // listeners are dropped here.
        dialogContainer.removeAllViews()
        // Inflating with attachToRoot false keeps the layout params meant for the container while
        // addView does the attaching.
        val stepView = inflater.inflate(layoutResId, dialogContainer, false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogContainer.addView(stepView)
        // A step requested while the sheet is open swaps content in place instead of reopening, as
        // when a confirmation turns into the loading step.
        if (!dialog.isShowing) {
            dialog.show()
        }
        return stepView
    }

    override fun attachBaseContext(newBase: Context?) {
        // The prefs field is not set yet at this point, so the preference file is opened from the
        // base context; with no stored language, English is used.
        val prefs = newBase?.getSharedPreferences("miantsena_prefs", MODE_PRIVATE)
        val lang = prefs?.getString("language", "en") ?: "en"
        // Wrapping the base context makes every resource lookup of this activity resolve in the
        // saved language from the start.
        val newContext = newBase?.let { LocaleHelper.setLocale(it, lang) }
        super.attachBaseContext(newContext)
    }

    /**
     * Removes every key in the preference file, including language and country, so later reads
     * fall back to their defaults.
     */
    fun clearAllSharedPreferences() {
        with(prefs.edit()) {
            clear()
            apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        rootView = findViewById(android.R.id.content)
        inflater = LayoutInflater.from(this)
        // The container is inflated without a parent because it becomes the bottom sheet's content
        // view just below.
        val containerView = inflater.inflate(R.layout.dialog_step_container, null)
        dialogContainer = containerView.findViewById(R.id.dialog_container)
        dialog = BottomSheetDialog(this)
        dialog.setContentView(containerView)
        database = MiantsenaDatabase.getInstance(this)
        prefs = getSharedPreferences("miantsena_prefs", MODE_PRIVATE)

        // These data access objects come from the shared database instance and are passed on to
        // the confirm handlers.
        val productDao = database.productDao()
        val itemDao = database.itemDao()
        val metadataDao = database.metadataDao()
        val listItemDao = database.listItemDao()

        // The language default matches the one in attachBaseContext, so both agree when nothing is
        // stored.
        currentLang = prefs.getString("language", "en") ?: "en"
        currentDarkMode = prefs.getString("dark_mode", "light") ?: "light"
        currentViewMode = prefs.getBoolean("categorized", false)
        currentScreen = prefs.getBoolean("keep_screen_on", false)
        currentPromo = prefs.getBoolean("promo", true)
        currentStats = prefs.getBoolean("stats", true)
        currentPopularSupermarkets = prefs.getBoolean("popular_supermarkets", true)

        val appVersion = findViewById<TextView>(R.id.app_version)
        val appLanguage = findViewById<TextView>(R.id.app_language)
        val catalogVersion = findViewById<TextView>(R.id.catalog_version)
        val languageSpinner = findViewById<Spinner>(R.id.language_spinner)
        val darkModeSwitch = findViewById<SwitchCompat>(R.id.dark_mode_switch)
        val viewModeSpinner = findViewById<Spinner>(R.id.view_mode_spinner)
        val resetSpinner = findViewById<Spinner>(R.id.reset_spinner)
        val screenCheckBox = findViewById<CheckBox>(R.id.screen_checkbox)
        val promoCheckBox = findViewById<CheckBox>(R.id.promo_checkbox)
        val statsCheckBox = findViewById<CheckBox>(R.id.stats_checkbox)
        val popularSupermarketsCheckBox = findViewById<CheckBox>(R.id.popular_supermarkets_checkbox)
        val btnBack = findViewById<ImageButton>(R.id.btn_back)
        val btnSave = findViewById<Button>(R.id.btn_save)

        val languageCodes = resources.getStringArray(R.array.language_codes)
        val viewModeValues = resources.getStringArray(R.array.view_mode_values)

        // Position 0 is "no" and position 1 "yes"; the reset listener acts only on position 1, and
        // every way out of the dialog sets it back to 0.
        val resetAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            listOf(getString(R.string.no), getString(R.string.yes))
        )
        resetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        resetSpinner.adapter = resetAdapter

        val viewModeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, viewModeValues)
        viewModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        viewModeSpinner.adapter = viewModeAdapter

        // If the stored code is missing from language_codes, the spinner stays on its first entry.
        val langIndex = languageCodes.indexOf(currentLang)
        if (langIndex != -1) {
            languageSpinner.setSelection(langIndex)
        }
        // Position 1 stands for a stored categorized value of true and position 0 for false,
        // mirrored by position != 0 in the listener.
        viewModeSpinner.setSelection(if (currentViewMode) 1 else 0)

        appVersion.text = packageManager.getPackageInfo(packageName, 0).versionName
        // Any language other than "fr" is labelled English.
        appLanguage.text = if (currentLang == "fr") "Fran\u00e7ais" else "English"

        // The catalog version is read from the metadata table in a coroutine tied to the activity
        // lifecycle and then shown.
        lifecycleScope.launch {
            catalogVersion.text = metadataDao.getValue("predefined_version")
        }

        screenCheckBox.isChecked = currentScreen
        promoCheckBox.isChecked = currentPromo
        statsCheckBox.isChecked = currentStats
        popularSupermarketsCheckBox.isChecked = currentPopularSupermarkets

        // Pending choices start equal to the stored ones, so onSaveClick sees no change until the
        // user edits something.
        selectedLang = currentLang
        selectedViewMode = currentViewMode
        selectedScreen = currentScreen
        selectedPromo = currentPromo
        selectedStats = currentStats
        selectedPopularSupermarkets = currentPopularSupermarkets

        // Spinners also report their initial selection; selectedLang then equals currentLang, so
        // no dialog opens until the user picks another language.
        languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedLang = languageCodes[position]
                if (selectedLang != currentLang) {
                    val stepView = showStep(R.layout.dialog_confirm)
                    val titleView = stepView.findViewById<TextView>(R.id.dialog_title)
                    val textView = stepView.findViewById<TextView>(R.id.dialog_text)
                    val btnClose = stepView.findViewById<ImageButton>(R.id.btn_close)
                    val btnYes = stepView.findViewById<Button>(R.id.btn_yes)
                    val btnNo = stepView.findViewById<Button>(R.id.btn_no)

                    // The confirmation is shown in the newly selected language
                    titleView.text = getLocalizedString(this@SettingsActivity, selectedLang, R.string.change_language_title)
                    textView.text = getLocalizedString(this@SettingsActivity, selectedLang, R.string.language_change_warning)
                    btnYes.text = getLocalizedString(this@SettingsActivity, selectedLang, R.string.confirm_change_language)
                    btnNo.text = getLocalizedString(this@SettingsActivity, selectedLang, R.string.cancel)

                    // Confirming stores the language, rebuilds data and restarts; cancelling and
                    // closing both put the spinner back on the stored language.
                    btnYes.setOnClickListener {
                        onLanguageConfirmClick(itemDao, productDao, listItemDao, metadataDao, it)
                    }
                    btnNo.setOnClickListener {
                        onLanguageCancelClick(languageSpinner, langIndex)
                    }
                    btnClose.setOnClickListener {
                        languageSpinner.setSelection(langIndex)
                        dialog.dismiss()
                    }
                    // Restore the previous language when the dialog is dismissed
                    dialog.setOnDismissListener {
                        // Going back to langIndex fires onItemSelected again with the stored
                        // language, which matches currentLang, so the dialog does not reopen.
                        languageSpinner.setSelection(langIndex)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // A stored "dark" or "light" decides the switch. With nothing stored it shows whether the
        // system is in night mode now, for example when uiMode masked with UI_MODE_NIGHT_MASK
        // equals UI_MODE_NIGHT_YES. Any other stored value shows it off.
        when (prefs.getString("dark_mode", null)) {
            "dark" -> darkModeSwitch.isChecked = true
            "light" -> darkModeSwitch.isChecked = false
            null -> darkModeSwitch.isChecked =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            else -> darkModeSwitch.isChecked = false
        }
        // Kept null when nothing is stored, so saving other settings leaves the key absent and the
        // app keeps following the system until the switch is touched.
        selectedDarkMode = prefs.getString("dark_mode", null)

        // Each toggle saves at once and applies the night mode for the whole process; AppCompat
        // recreates running activities to apply it.
        darkModeSwitch.setOnCheckedChangeListener { _, isChecked ->
            selectedDarkMode = if (isChecked) "dark" else "light"
            saveSettings()
            AppCompatDelegate.setDefaultNightMode(
                if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }

        viewModeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Every selection, including the spinner's initial report, writes preferences
                // immediately.
                selectedViewMode = position != 0
                saveSettings()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        resetSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Position 0 is the neutral "no" entry, so the initial selection and every reset
                // back to 0 do nothing.
                if (position == 1) {
                    val stepView = showStep(R.layout.dialog_confirm)
                    val titleView = stepView.findViewById<TextView>(R.id.dialog_title)
                    val textView = stepView.findViewById<TextView>(R.id.dialog_text)
                    val btnClose = stepView.findViewById<ImageButton>(R.id.btn_close)
                    val btnYes = stepView.findViewById<Button>(R.id.btn_yes)
                    val btnNo = stepView.findViewById<Button>(R.id.btn_no)

                    titleView.text = getString(R.string.reset_app)
                    textView.text = getString(R.string.confirm_reset_app)
                    btnYes.text = getString(R.string.reset_app)
                    btnNo.text = getString(R.string.cancel)

                    btnYes.setOnClickListener {
                        onResetConfirmClick()
                    }
                    btnNo.setOnClickListener {
                        onResetCancelClick(resetSpinner)
                    }
                    btnClose.setOnClickListener {
                        resetSpinner.setSelection(0)
                        dialog.dismiss()
                    }
                    // This replaces any dismiss listener left by the language flow, since both
                    // flows share the one dialog.
                    dialog.setOnDismissListener {
                        resetSpinner.setSelection(0)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Checkbox clicks save at once, so these options do not wait for the Save button.
        screenCheckBox.setOnClickListener {
            onScreenCheckBoxClick(screenCheckBox)
        }
        promoCheckBox.setOnClickListener {
            onPromoCheckBoxClick(promoCheckBox)
        }
        statsCheckBox.setOnClickListener {
            onStatsCheckBoxClick(statsCheckBox)
        }
        popularSupermarketsCheckBox.setOnClickListener {
            onPopularSupermarketsCheckBoxClick(popularSupermarketsCheckBox)
        }

        btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Save only decides whether a language or supermarket change needs extra work; other
        // choices are already stored.
        btnSave.setOnClickListener {
            onSaveClick(itemDao, productDao, listItemDao, metadataDao, it)
        }
    }

    /**
     * Runs on the main thread through lifecycleScope; only the network call moves to the IO
     * dispatcher.
     */
    fun onLanguageConfirmClick(itemDao: ItemDao, productDao: ProductDao, listItemDao: ListItemDao, metadataDao: MetadataDao, view: View) {
        lifecycleScope.launch {
            // The loading step replaces the confirmation in the same sheet for the whole rebuild.
            showStep(R.layout.dialog_loading)
            // The country comes from the stored value, then the device locale's country when none
            // is stored.
            var country = prefs.getString("country", Locale.getDefault().country)
                ?: Locale.getDefault().country

            // Look up the country from the IP address; the stored one is kept if this fails
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
            val request = Request.Builder()
                .url("https://geo.example/ip.php?code=YOUR_ACCESS_CODE")
                .build()
            try {
                // The blocking execute() and body read run on the IO dispatcher, off the main
                // thread.
                withContext(Dispatchers.IO) {
                    val response = client.newCall(request).execute()
                    if (response.isSuccessful) {
                        response.body?.let { body ->
                            val result = body.string().trim()
                            // A blank body keeps the earlier country; a non-empty trimmed body is
                            // used and stored, so onSaveClick can read it later without a lookup.
                            if (result.isNotEmpty()) {
                                country = result
                                prefs.edit().putString("country", country).apply()
                            }
                        }
                    } else response.close()
                }
            } catch (e: Exception) {
                // Any network or reading failure is only logged, and the language change goes on
                // with the fallback country.
                Log.e("languageSpinner", e.toString())
            }

            // Always save new language preference
            with(prefs.edit()) {
                putString("language", selectedLang)
                // The stored category order is emptied alongside the category reset below.
                putString("category_order", "")
                apply()
            }
            // saveSettings also stores any other pending choices made before confirming.
            saveSettings()
            // Applies the new locale to this context before default data is generated for the
            // selected language.
            LocaleHelper.setLocale(this@SettingsActivity, selectedLang)

            // Items are cleared and every category set to the default name. Recommended lists with
            // no items are deleted and the rest lose their recommended flag. Only then do
            // populateDefaultLists and populateDefaultItems run with the new language and country.
            itemDao.clearAllItems()
            itemDao.updateAllCategories(Constants.defaultCategoryName)
            productDao.updateAllCategories(Constants.defaultCategoryName)
            listItemDao.deleteRecommendedListsWithoutItems()
            listItemDao.unsetRecommendedLists()

            populateDefaultLists(
                listItemDao,
                country,
                selectedLang,
                false,
                selectedPopularSupermarkets
            )

            populateDefaultItems(itemDao, metadataDao, selectedLang, true)

            val intent = Intent(this@SettingsActivity, SplashActivity::class.java)
            // These flags clear the whole task, so every screen is rebuilt from the splash screen
            // in the new locale.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            // Dismissing last fires the dismiss listener, which sets the spinner back on the
            // finishing activity.
            dialog.dismiss()
        }
    }

    /**
     * Putting the spinner back on the stored language also fires onItemSelected, which does
     * nothing because the codes match.
     */
    fun onLanguageCancelClick(languageSpinner: Spinner, langIndex: Int) {
        languageSpinner.setSelection(langIndex)
        dialog.dismiss()
    }

    /**
     * Clears preferences in memory, starts emptying every database table in an IO coroutine that
     * runs on its own, then restarts from the splash screen.
     */
    fun onResetConfirmClick() {
        lifecycleScope.launch {
            showStep(R.layout.dialog_loading)
            clearAllSharedPreferences()
            CoroutineScope(Dispatchers.IO).launch {
                database.clearAllTables()
            }
            // The snackbar is shown just before the restart intent is started.
            showSnackbarWithMargin(rootView, getString(R.string.settings_saved_restart))
            val intent = Intent(this@SettingsActivity, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            dialog.dismiss()
        }
    }

    fun onResetCancelClick(resetSpinner: Spinner) {
        resetSpinner.setSelection(0)
        dialog.dismiss()
    }

    /**
     * isChecked is read after the click has toggled it, so the stored value matches what the user
     * sees.
     */
    fun onScreenCheckBoxClick(screenCheckBox: CheckBox) {
        selectedScreen = screenCheckBox.isChecked
        saveSettings()
    }

    fun onPromoCheckBoxClick(promoCheckBox: CheckBox) {
        selectedPromo = promoCheckBox.isChecked
        saveSettings()
    }

    fun onStatsCheckBoxClick(statsCheckBox: CheckBox) {
        selectedStats = statsCheckBox.isChecked
        saveSettings()
    }

    fun onPopularSupermarketsCheckBoxClick(popularSupermarketsCheckBox: CheckBox) {
        selectedPopularSupermarkets = popularSupermarketsCheckBox.isChecked
        saveSettings()
    }

    /**
     * Compares pending choices with those loaded in onCreate: a language change needs
     * confirmation, and anything else is saved directly.
     */
    fun onSaveClick(itemDao: ItemDao, productDao: ProductDao, listItemDao: ListItemDao, metadataDao: MetadataDao, view: View) {
        val changeLang = selectedLang != currentLang
        val changePopularSupermarkets = selectedPopularSupermarkets != currentPopularSupermarkets
        // Nothing is saved in this branch; preferences are written only if the user confirms.
        if (changeLang) {
            val stepView = showStep(R.layout.dialog_confirm)
            val titleView = stepView.findViewById<TextView>(R.id.dialog_title)
            val textView = stepView.findViewById<TextView>(R.id.dialog_text)
            val btnClose = stepView.findViewById<ImageButton>(R.id.btn_close)
            val btnYes = stepView.findViewById<Button>(R.id.btn_yes)
            val btnNo = stepView.findViewById<Button>(R.id.btn_no)

            titleView.text = getString(R.string.change_language_title)
            textView.text = getString(R.string.change_language_confirmation)
            btnYes.text = getString(R.string.confirm_change_language)
            btnNo.text = getString(R.string.cancel)

            btnYes.setOnClickListener {
                onSaveConfirmClick(itemDao, productDao, listItemDao, metadataDao, it)
            }
            btnNo.setOnClickListener { dialog.dismiss() }
            btnClose.setOnClickListener { dialog.dismiss() }
        } else {
            if (changePopularSupermarkets) {
                // Rebuild the recommended lists with the new supermarket setting
                lifecycleScope.launch {
                    showStep(R.layout.dialog_loading)
                    // Recommended lists with no items are deleted and the rest unmarked before the
                    // lists are built again with the stored or locale country.
                    listItemDao.deleteRecommendedListsWithoutItems()
                    listItemDao.unsetRecommendedLists()
                    val country = prefs.getString("country", Locale.getDefault().country)
                        ?: Locale.getDefault().country
                    populateDefaultLists(
                        listItemDao,
                        country,
                        selectedLang,
                        false,
                        selectedPopularSupermarkets
                    )
                    // In this case the activity finishes only after the lists are rebuilt.
                    finish()
                    dialog.dismiss()
                }
            }
            // Save selected preferences
            saveSettings()
            showSnackbarWithMargin(rootView, getString(R.string.settings_saved))
            // With a supermarket change, finishing is left to the coroutine above, so the loading
            // step stays up until populateDefaultLists returns.
            if (!changePopularSupermarkets) finish()
        }
    }

    /**
     * Follows the same steps as onLanguageConfirmClick, but is reached from the Save button and
     * shows a restart snackbar once preferences are written.
     */
    fun onSaveConfirmClick(itemDao: ItemDao, productDao: ProductDao, listItemDao: ListItemDao, metadataDao: MetadataDao, view: View) {
        lifecycleScope.launch {
            showStep(R.layout.dialog_loading)
            var country = prefs.getString("country", Locale.getDefault().country)
                ?: Locale.getDefault().country

            // Look up the country from the IP address; the stored one is kept if this fails
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
            val request = Request.Builder()
                .url("https://geo.example/ip.php?code=YOUR_ACCESS_CODE")
                .build()
            // As in the language flow, a failed lookup leaves country at the stored or locale
            // value.
            try {
                withContext(Dispatchers.IO) {
                    val response = client.newCall(request).execute()
                    if (response.isSuccessful) {
                        response.body?.let { body ->
                            val result = body.string().trim()
                            if (result.isNotEmpty()) {
                                country = result
                                prefs.edit().putString("country", country).apply()
                            }
                        }
                    } else response.close()
                }
            } catch (e: Exception) {
                Log.e("resetSpinner", e.toString())
            }

            // Always save new language preference
            with(prefs.edit()) {
                putString("language", selectedLang)
                putString("category_order", "")
                apply()
            }
            saveSettings()
            LocaleHelper.setLocale(this@SettingsActivity, selectedLang)
            // The snackbar is shown before the database rebuild, while the loading step is still
            // up.
            showSnackbarWithMargin(rootView, getString(R.string.settings_saved_restart))

            itemDao.clearAllItems()
            itemDao.updateAllCategories(Constants.defaultCategoryName)
            productDao.updateAllCategories(Constants.defaultCategoryName)
            listItemDao.deleteRecommendedListsWithoutItems()
            listItemDao.unsetRecommendedLists()

            populateDefaultLists(
                listItemDao,
                country,
                selectedLang,
                false,
                selectedPopularSupermarkets
            )

            populateDefaultItems(itemDao, metadataDao, selectedLang, true)

            val intent = Intent(this@SettingsActivity, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * The show listener of showStep; it needs no activity, only the dialog being shown.
         */
        fun onDialogShow(dialogInterface: DialogInterface) {
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                // Turning off dragging and skipping the collapsed state keeps the sheet fully
                // expanded, so a step is left through its buttons or by dismissing the dialog.
                val behavior = BottomSheetBehavior.from(it)
                behavior.isDraggable = false
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
