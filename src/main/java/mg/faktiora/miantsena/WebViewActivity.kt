package mg.faktiora.miantsena

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.google.android.material.snackbar.Snackbar
import mg.faktiora.miantsena.utils.LocaleHelper

class WebViewActivity : AppCompatActivity() {
    private lateinit var rootView: View
    override fun attachBaseContext(newBase: Context?) {
        // Charge la langue enregistrée au lancement
        val prefs = newBase?.getSharedPreferences("miantsena_prefs", MODE_PRIVATE)
        val lang = prefs?.getString("language", "en") ?: "en"
        super.attachBaseContext(newBase?.let { LocaleHelper.setLocale(it, lang) })
    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // 1. On récupère la vue racine ici pour pouvoir l'utiliser partout dans la classe
        rootView = findViewById(android.R.id.content)

        // 2. On récupère le WebView ici pour le configurer
        val webView = findViewById<WebView>(R.id.webView)

        // 3. URL, JavaScript et sécurité des domaines
        val url = intent.getStringExtra("URL") ?: "https://webshop.example/"
        webView.settings.javaScriptEnabled = true

        // Ta liste exacte de sécurité
        val authorizedDomains = listOf("webshop.example",
        )

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Requests with no URL or no host return false, so the WebView loads them itself.
                val requestUrl = request?.url ?: return false
                val host = requestUrl.host ?: return false

                // Si le domaine n'est PAS dans ta liste -> on l'ouvre à l'extérieur
                val isAuthorized = authorizedDomains.any { trusted -> host == trusted || host.endsWith(".$trusted") }

                return if (!isAuthorized) {
                    // Ouvre le site dans Chrome ou l'app concernée
                    val intent = Intent(Intent.ACTION_VIEW, requestUrl)
                    startActivity(intent)

                    // Optionnel : On ferme la fenêtre intégrée pour revenir à ton app
                    finish()
                    // Returning true stops the WebView from loading the link, because it has
                    // already been handed to another app and this screen is closing.
                    true
                } else {
                    // Si le domaine est dans ta liste -> on reste dans ton WebView
                    false
                }

            }

        }
        // The initial loadUrl does not pass through shouldOverrideUrlLoading, so the starting URL
        // is loaded without the domain check.
        webView.loadUrl(url)

        // 4. On définit ce qui se passe quand on appuie sur la flèche
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
            // Routing through the dispatcher makes the arrow behave like the system back action.
            onBackPressedDispatcher.onBackPressed()
        }

        // 5. On définit ce qui se passe quand on appuie sur les 3 points : liste déroulante
        val btnMenu = findViewById<ImageButton>(R.id.btn_menu)
        btnMenu.setOnClickListener {
            showMenu(btnMenu, webView)
        }
    }

    fun showMenu(btnMenu: ImageButton, webView: WebView) {
        val popup = PopupMenu(this, btnMenu)

        // Item ids 1 to 3 must match the branches of the when below.
        popup.menu.add(0, 1, 0, getString(R.string.open_in_browser))
        popup.menu.add(0, 2, 1, getString(R.string.copy_address))
        popup.menu.add(0, 3, 1, getString(R.string.reload))

        // This is captured when the menu opens, so both copy and open act on the page shown at
        // that moment.
        val currentUrl = webView.url

        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> { // Ouvrir dans navigateur
                    val browserIntent = if (currentUrl != null) Intent(Intent.ACTION_VIEW, currentUrl.toUri()) else null
                    browserIntent?.let { startActivity(it) }
                    true
                }
                2-> { // Copier l'adresse
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("URL", currentUrl))

                    showSnackbarWithMargin(rootView, "Adresse copiée", Snackbar.LENGTH_SHORT)
                    true
                }
                3 -> { // Recharger
                    webView.reload()
                    true
                }
                else -> false
            }
        }
        popup.show()
    }
}

fun showSnackbarWithMargin(
    view: View,
    message: String,
    duration: Int = Snackbar.LENGTH_SHORT,
    marginDp: Int = 88
) {
    val snackbar = Snackbar.make(view, message, duration)

    val snackbarView = snackbar.view
    val params = snackbarView.layoutParams as ViewGroup.MarginLayoutParams

    // Example: 88 dp at density 2.0 gives 176 px.
    val marginPx = (marginDp * view.context.resources.displayMetrics.density).toInt()
    // Only the bottom margin is replaced, and the other three are kept.
    params.setMargins(
        params.leftMargin,
        params.topMargin,
        params.rightMargin,
        marginPx
    )

    // The params are assigned back so that the new margin takes effect.
    snackbarView.layoutParams = params

    snackbar.show()
}
