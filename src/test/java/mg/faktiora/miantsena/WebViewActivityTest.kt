/*
 * Builds the web view activity directly and reads what it loaded through the WebView shadow, which
 * records the last URL and the number of reloads without any network access. The popup menu is
 * driven by calling its click listener with items 1, 2 and 3 in turn, and the back button is
 * checked to finish the screen.
 */
package mg.faktiora.miantsena

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** Web view: the URL extra (default the shop), its menu (open in browser, copy, reload), back. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val url = "https://webshop.example/ad/1"

    @Test
    fun loadsTheUrlAndItsMenuOpensCopiesAndReloadsIt() {
        // The component is set by class name, and the address travels in the URL extra.
        val intent = Intent(Intent.ACTION_VIEW).setClassName("mg.faktiora.miantsena", WebViewActivity::class.java.name).putExtra("URL", url)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        web.findViewById<android.view.View>(R.id.btn_menu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val click = shadowOf(popup).onMenuItemClickListener
        // Items are looked up by id, not by position: 1 opens a browser on the same address, 2
        // copies it to the clipboard, and 3 reloads the page.
        click.onMenuItemClick(popup.menu.findItem(1))
        val browser = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)
        click.onMenuItemClick(popup.menu.findItem(2))
        val clipboard = web.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        click.onMenuItemClick(popup.menu.findItem(3))
        assertEquals(1, shadowOf(webView).reloadInvocations)
        web.findViewById<android.view.View>(R.id.btn_back).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun withoutAUrlItOpensTheShop() {
        // The intent has no extras at all, so the page falls back to the shop's root address.
        val web = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        assertEquals("https://webshop.example/", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
