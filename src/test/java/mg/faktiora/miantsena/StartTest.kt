/*
 * Checks the app's start under Robolectric. The splash screen is built directly, and the activity
 * it asks for is created through TestSupport.nextStartedActivity, with a wait long enough for
 * first-launch seeding. Seeded lists, items and preferences are read straight from the database
 * singleton and shared preferences. The country comes from a system property, and the locale comes
 * from a Robolectric qualifier.
 */
package mg.faktiora.miantsena

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.runBlocking
import mg.faktiora.miantsena.database.MiantsenaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The start: splash, first-launch seeding, the main screen, its pages and back. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val db get() = MiantsenaDatabase.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun reset() = TestSupport.resetDatabase()

    @After
    fun clearCountry() {
        TestSupport.settle() // the home page's ad answer is handled in this test, not in the next one's set-up
        // Only one test sets this property, and without clearing it would carry into later tests
        // in the same process.
        System.clearProperty("stub.country")
    }

    /** Starts the splash and returns the main activity it opens. */
    private fun start(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var main: android.app.Activity? = null
        // Polls until the splash asks to start an activity; the last value seen is kept in main so
        // it can be returned.
        TestSupport.idleUntil(TestSupport.SEEDING_MS) { main = TestSupport.nextStartedActivity(); main != null }
        assertTrue(splash.isFinishing)
        return main as MainActivity
    }

    @Test
    fun firstStartSeedsTheCountrysStoreListsAndTheCatalogue() {
        // Set before the splash is built, so the first launch stores FR as the country, as
        // asserted below.
        System.setProperty("stub.country", "FR")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The first-launch layout is visible here, while on a second start over an already seeded
        // database the next test finds it gone.
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.first_launch_layout).visibility)
        TestSupport.idleUntil(TestSupport.SEEDING_MS) { TestSupport.nextStartedActivity() is MainActivity }
        runBlocking {
            val stores = db.listItemDao().getRecommendLists().map { it.name }
            assertTrue(stores.toString(), "Leclerc" in stores)
            assertTrue(db.listItemDao().getListByName("Grocery List")!!.protected)
            assertTrue(db.itemDao().getAllItems().isNotEmpty())
        }
        val prefs = splash.getSharedPreferences("miantsena_prefs", 0)
        assertEquals("FR", prefs.getString("country", null))
        assertEquals("en", prefs.getString("language", null))
    }

    @Test
    @Config(qualifiers = "fr")
    fun aFrenchPhoneGetsTheFrenchCatalogueAndASecondStartDoesNotSeedAgain() {
        start()
        val items = runBlocking { db.itemDao().getAllItems() }
        assertTrue(runBlocking { db.listItemDao().getListByName("Ma liste de courses") } != null)
        // A second splash on the same database must not seed again: the item count is unchanged
        // and there is still exactly one main list.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.GONE, splash.findViewById<View>(R.id.first_launch_layout).visibility)
        TestSupport.idleUntil(30_000) { TestSupport.nextStartedActivity() is MainActivity }
        assertEquals(items.size, runBlocking { db.itemDao().getAllItems() }.size)
        assertEquals(1, runBlocking { db.listItemDao().getActiveLists() }.count { it.name == "Ma liste de courses" })
    }

    @Test
    fun bottomNavigationSwitchesPagesAndBackReturnsPageByPage() {
        val main = start()
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        main.findViewById<View>(R.id.menu_database).performClick()
        assertEquals(1, pager.currentItem)
        main.findViewById<View>(R.id.menu_info).performClick()
        assertEquals(2, pager.currentItem)
        // Back returns through the visited pages one at a time, and on the first page it finishes
        // the activity.
        main.onBackPressed()
        assertEquals(1, pager.currentItem)
        main.onBackPressed()
        assertEquals(0, pager.currentItem)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
