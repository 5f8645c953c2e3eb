/*
 * Opens MainActivity, switches to its info page through the menu_info view, and checks where each
 * row leads. It also checks the button that refills the item catalogue. Rows are tapped through
 * the tap extension, which returns the intent Robolectric recorded for the application.
 */
package mg.faktiora.miantsena

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import mg.faktiora.miantsena.database.Metadata
import mg.faktiora.miantsena.database.MiantsenaDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The info page (page menu_info of the main screen) and its rows. */
@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each test starts from a reset database.
     */
    @Before
    fun reset() = TestSupport.resetDatabase()

    private fun openInfo(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menu_info).performClick()
        TestSupport.settle()
        return main
    }

    /** Taps the row and returns the intent it started. */
    private fun Activity.tap(id: Int): Intent {
        findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun eachRowStartsItsScreen() {
        // Registers a mail compose activity with an ACTION_SENDTO mailto filter, so the contact
        // row's intent resolves to something.
        val mailApp = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto")
        })
        val info = openInfo()
        assertEquals("About Miantsena", info.findViewById<TextView>(R.id.title).text.toString())
        // The rate row opens the package's store page through the market scheme.
        assertEquals("market://details?id=mg.faktiora.miantsena", info.tap(R.id.rate_us).dataString)
        // Share wraps an ACTION_SEND intent in a chooser.
        val share = info.tap(R.id.share)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        assertEquals(HelpActivity::class.java.name, info.tap(R.id.help).component!!.className)
        assertEquals("mailto:contact@company.example", info.tap(R.id.contact).dataString)
        val legal = info.tap(R.id.legal_notice)
        assertEquals(WebViewActivity::class.java.name, legal.component!!.className)
        // The legal URL is checked only up to the encoded "#" of its bg parameter.
        assertTrue(legal.getStringExtra("URL")!!, legal.getStringExtra("URL")!!.startsWith("https://company.example/legal-en.php?appname=Miantsena&bg=%23"))
        assertEquals(SettingsActivity::class.java.name, info.tap(R.id.settings).component!!.className)
    }

    @Test
    fun forceUpdateReseedsTheCatalogueEvenAtTheCurrentVersion() {
        val db = MiantsenaDatabase.getInstance(app)
        val info = openInfo()
        // Empties the catalogue and records a predefined_version, so only a forced update would
        // bring the items back.
        runBlocking {
            db.itemDao().clearAllItems()
            db.metadataDao().insert(Metadata("predefined_version", "2025.05.13"))
        }
        info.findViewById<View>(R.id.btn_force_update).performClick()
        // The refill is seen once the English item "Soap" can be found by name.
        TestSupport.idleUntil { runBlocking { db.itemDao().getItemByName("Soap") != null } }
    }
}
