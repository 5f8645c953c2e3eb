/*
 * Builds the app's information screen and routes each of its rows to an action. onCreateView
 * inflates the layout, fills the title and description, tints the logos in dark mode and wires
 * each row to a method that opens another activity, a store page, a share chooser or an e-mail
 * app. onCreateView also sets prefs, which forceUpdatePredefinedItems and showLegalNotice read
 * later, so those can only run once the view exists. The force-update button reloads the
 * predefined items through populateDefaultItems on a background coroutine, and
 * showSnackbarWithMargin gives the user feedback.
 */
package mg.faktiora.miantsena

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mg.faktiora.miantsena.database.MetadataDao
import mg.faktiora.miantsena.database.MiantsenaDatabase

class InfoFragment : Fragment() {

    private lateinit var inflater: LayoutInflater
    private lateinit var prefs: SharedPreferences
    private val appPackageName = "mg.faktiora.miantsena"
    /**
     * Runs on a new CoroutineScope on Dispatchers.IO that is not tied to the fragment's lifecycle,
     * so the work goes on after the user leaves the screen.
     */
    private fun forceUpdatePredefinedItems(context: Context) {
        val db = MiantsenaDatabase.Companion.getInstance(context)
        val ioScope = CoroutineScope(Dispatchers.IO)

        ioScope.launch {
            val itemDao = db.itemDao()
            val metadataDao: MetadataDao = db.metadataDao()
            // Uses "en" when no language is stored, and the elvis operator also covers a stored
            // null.
            val currentLang = prefs.getString("language", "en") ?: "en"

            populateDefaultItems(itemDao, metadataDao, currentLang, true)
        }
    }

    private fun showHelp(){
        startActivity(Intent(requireContext(), HelpActivity::class.java))
    }

    /**
     * Adds the language, the app name and three theme colours to the legal page URL as query
     * parameters. getColorHex returns each colour with its # already encoded as %23, so a colour
     * of 0x1A2B3C appears as bg=%231A2B3C.
     */
    fun showLegalNotice() {
        val language = prefs.getString("language", "en")
        val appName = getString(R.string.app_name);
        val backgroundColorHex = getColorHex(
            requireContext(),
            R.color.backgroundColor
        )
        val headerBackgroundColorHex = getColorHex(requireContext(), R.color.secondaryColor)
        val textColorHex = getColorHex(requireContext(), R.color.primaryColor)

        val url =
            "https://company.example/legal-$language.php?appname=$appName&bg=$backgroundColorHex&header=$headerBackgroundColorHex&text=$textColorHex"

        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("URL", url)
        startActivity(intent)
    }

    fun showRateUs() {
        val uri = ("market://details?id=$appPackageName").toUri()
        val goToMarket = Intent(Intent.ACTION_VIEW, uri).apply {
            // NO_HISTORY keeps the store screen out of the history stack. MULTIPLE_TASK with
            // NEW_DOCUMENT opens it as a separate document task rather than inside this app's
            // task.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        }
        // Without a store app, the store's web page is opened instead.
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // A browser takes this https URL when no app handles the market: scheme.
            startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$appPackageName".toUri()))
        }
    }

    fun showSettings() {
        startActivity(Intent(requireContext(), SettingsActivity::class.java))
    }

    fun showShare() {
        val appUrl = "https://play.google.com/store/apps/details?id=$appPackageName"
        // The share_app_message format receives the app name and the store URL as its two
        // arguments.
        val shareMessage = getString(R.string.share_app_message, getString(R.string.app_name), appUrl)

        val sharingIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            type = "text/plain"
        }

        startActivity(Intent.createChooser(sharingIntent, getString(R.string.recommend_app)))
    }

    fun showContact() {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:contact@company.example".toUri()
        }

        // Checks that some app handles mailto before starting it, so a device without an e-mail
        // app shows a snackbar instead of throwing ActivityNotFoundException.
        if (emailIntent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(emailIntent)
        } else {
            showSnackbarWithMargin(requireView(), "Aucune application e-mail trouvée")
        }
    }

    // Helper function to convert a color resource Int to a URL-safe RGB hex string (%23RRGGBB)
    fun getColorHex(context: Context, colorResId: Int): String {
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF00FF00 becomes 0x00FF00. The format
        // then prints "%2300FF00", because %% gives a literal % and %06X pads to six uppercase hex
        // digits.
        val color = ContextCompat.getColor(context, colorResId) and 0xFFFFFF
        return String.format("%%23%06X", color)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is where you create and return your UI.
        this.inflater = inflater
        // prefs must be set here before any click handler or preference-reading method runs,
        // because it is lateinit.
        prefs = requireContext().getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)

        // Inflate your layout
        val v = inflater.inflate(R.layout.activity_info, container, false)

        val title = v.findViewById<TextView>(R.id.title)
        title.text = getString(R.string.about_us, getString(R.string.app_name))


        val description = v.findViewById<TextView>(R.id.description)
        description.text = getString(R.string.app_description, getString(R.string.app_name))


        v.findViewById<ImageView>(R.id.btn_force_update).setOnClickListener {
            // The snackbar appears as soon as the coroutine is launched, not when the update
            // finishes.
            forceUpdatePredefinedItems(requireContext())
            showSnackbarWithMargin(requireView(), "Mise à jour forcée des produits")
        }

        val logo = v.findViewById<ImageView>(R.id.app_logo_image)
        val titleLogo = v.findViewById<ImageView>(R.id.app_logo_text)

        // A dark_mode value of "dark" or "light" overrides the system setting. Any other value,
        // including the default "system", follows the night bits of the current configuration.
        val isDarkMode = when (prefs.getString("dark_mode", "system")) {
            "dark" -> true
            "light" -> false
            else -> (requireContext().resources.configuration.uiMode and
                    android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                    android.content.res.Configuration.UI_MODE_NIGHT_YES
        }
        // No colour filter is set in light mode, so both logos keep their drawable colours.
        if (isDarkMode) {
            logo.setColorFilter(ContextCompat.getColor(requireContext(), R.color.altColor1))
            titleLogo.setColorFilter(ContextCompat.getColor(requireContext(), R.color.altColor1))
        }

        v.findViewById<LinearLayout>(R.id.rate_us).setOnClickListener {
            showRateUs()
        }
        v.findViewById<LinearLayout>(R.id.share).setOnClickListener {
            showShare()
        }
        v.findViewById<LinearLayout>(R.id.help).setOnClickListener {
            showHelp()
        }
        v.findViewById<LinearLayout>(R.id.contact).setOnClickListener {
            showContact()
        }
        v.findViewById<LinearLayout>(R.id.legal_notice).setOnClickListener {
            showLegalNotice()
        }
        v.findViewById<LinearLayout>(R.id.settings).setOnClickListener {
            showSettings()
        }

        return v
    }

    /**
     * bottomMarginDp is in density-independent pixels and is turned into pixels below, so the gap
     * looks the same on every screen density.
     */
    fun showSnackbarWithMargin(
        view: View,
        message: String,
        length: Int = Snackbar.LENGTH_SHORT,
        bottomMarginDp: Int = 88 // Set the desired bottom margin in dp (e.g., 80dp for FABs)
    ) {
        val snackbar = Snackbar.make(view, message, length)
        // Worked example: the default of 88 dp at a display density of 2.75 gives a bottom margin
        // of 242 pixels.
        val layoutParams = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams

        // Convert dp to pixels for the margin
        val bottomMarginPixels = (bottomMarginDp * view.context.resources.displayMetrics.density).toInt()

        // Set the bottom margin, keeping the existing left, top and right margins.
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            bottomMarginPixels
        )

        // Apply the new layout parameters to the Snackbar view
        snackbar.view.layoutParams = layoutParams
        // The margin must be set before show(), because the layout parameters are read when the
        // Snackbar view is laid out.
        snackbar.show()
    }
}
