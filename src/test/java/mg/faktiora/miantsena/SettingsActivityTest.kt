/*
 * Opens SettingsActivity under Robolectric and checks that each control writes its value to the
 * "miantsena_prefs" preferences or to the Room database. It also checks that a language change and
 * a reset both restart the app at SplashActivity. Each test starts from an emptied database with
 * the language set to "en", and restore() resets AppCompat's process-wide night mode afterwards.
 * The controller field is kept so a test can drive the activity through pause, stop and destroy
 * after it finishes. Work that runs in the background is waited for with TestSupport.idleUntil.
 */
package mg.faktiora.miantsena

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.runBlocking
import mg.faktiora.miantsena.database.Metadata
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.Item
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Settings: stored values, language, dark mode, view mode, options, popular supermarkets, reset. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
    private val db get() = MiantsenaDatabase.getInstance(app)
    private lateinit var controller: ActivityController<SettingsActivity>

    @Before
    fun reset() {
        TestSupport.resetDatabase()
        // commit writes synchronously, so the value is stored before open() reads it.
        prefs.edit().putString("language", "en").commit()
    }

    @After
    fun restore() {
        // The default night mode is shared across the whole process, so without this reset
        // darkModeAppliesAtOnce would affect later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun open(): SettingsActivity {
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        TestSupport.settle()
        return controller.get()
    }

    private fun SettingsActivity.select(id: Int, position: Int) {
        // settle lets the spinner's selection listener, and any work it starts, run before the
        // caller checks the results.
        findViewById<Spinner>(id).setSelection(position)
        TestSupport.settle()
    }

    /**
     * dialog is the activity's own dialog; if the view is missing, !! fails the test.
     */
    private fun SettingsActivity.tapInDialog(id: Int) = dialog.findViewById<View>(id)!!.performClick()

    /** The activity the app started next, once it has asked for one. */
    private fun started(): Intent {
        // The wait uses TestSupport.SEEDING_MS because the restart comes only after background
        // work. peek leaves the intent in place, so nextStartedActivity can then pop it.
        TestSupport.idleUntil(TestSupport.SEEDING_MS) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun showsTheStoredValues() {
        prefs.edit().putString("language", "fr").putBoolean("categorized", true).putBoolean("promo", false).commit()
        // The catalogue version shown on screen is read from this metadata row.
        runBlocking { db.metadataDao().insert(Metadata("predefined_version", "2025.05.13")) }
        val s = open()
        assertEquals("Français", s.findViewById<TextView>(R.id.app_language).text.toString())
        assertEquals("2025.05.13", s.findViewById<TextView>(R.id.catalog_version).text.toString())
        // As this test expects, position 1 is French in the language spinner and the categorized
        // view in the view mode spinner.
        assertEquals(1, s.findViewById<Spinner>(R.id.language_spinner).selectedItemPosition)
        assertEquals(1, s.findViewById<Spinner>(R.id.view_mode_spinner).selectedItemPosition)
        assertFalse(s.findViewById<CheckBox>(R.id.promo_checkbox).isChecked)
        // "stats" was never stored, so the checkbox shows its default, which is checked.
        assertTrue(s.findViewById<CheckBox>(R.id.stats_checkbox).isChecked)
    }

    @Test
    fun keepScreenOnIsSavedAndDarkModeStillFollowsTheSystem() {
        val s = open()
        s.findViewById<CheckBox>(R.id.screen_checkbox).performClick()
        assertTrue(prefs.getBoolean("keep_screen_on", false))
        // Changing another setting must not write "dark_mode", so the app keeps following the
        // system theme.
        assertFalse(prefs.contains("dark_mode"))
    }

    @Test
    fun darkModeAppliesAtOnce() {
        open().findViewById<View>(R.id.dark_mode_switch).performClick()
        assertEquals("dark", prefs.getString("dark_mode", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun viewModeSetsTheDefaultForNewLists() {
        open().select(R.id.view_mode_spinner, 1)
        assertTrue(prefs.getBoolean("categorized", false))
    }

    @Test
    fun promoAndStatsAreSavedAndDroppingSupermarketsRebuildsTheRecommendedLists() {
        // The default lists for "US" and "en" are seeded first, so that there are recommended
        // lists to rebuild.
        runBlocking { populateDefaultLists(db.listItemDao(), "US", "en", true, true) }
        val s = open()
        s.findViewById<View>(R.id.promo_checkbox).performClick()
        s.findViewById<View>(R.id.stats_checkbox).performClick()
        // This click toggles the popular-supermarkets option, which Save turns into a rebuild of
        // the recommended lists.
        s.findViewById<View>(R.id.popular_supermarkets_checkbox).performClick()
        s.findViewById<View>(R.id.btn_save).performClick()
        assertFalse(s.isFinishing) // the loading step stays until the lists are rebuilt
        TestSupport.idleUntil { s.isFinishing }
        // The lifecycle is run to destroy only after the activity has finished, and before the
        // stored values are read.
        controller.pause().stop().destroy()
        // Both reads default to true here, so the assertion passes only if both values were saved
        // as false.
        assertFalse(prefs.getBoolean("promo", true) || prefs.getBoolean("stats", true))
        val recommended = runBlocking { db.listItemDao().getRecommendLists().map { it.name } }
        // The list of names is passed as the failure message; the rebuilt recommendations must be
        // non-empty and must not include that supermarket's list.
        assertTrue(recommended.toString(), recommended.isNotEmpty() && "Walmart" !in recommended)
    }

    @Test
    fun switchingToFrenchReseedsTheCatalogueInFrenchAndRestartsFromTheSplash() {
        runBlocking { db.itemDao().insert(Item(name = "Mine", category = "Others")) }
        val s = open()
        // Position 1 is French, as the dialog title checked next shows.
        s.select(R.id.language_spinner, 1)
        assertEquals("Changer de langue", s.dialog.findViewById<TextView>(R.id.dialog_title)!!.text.toString())
        s.tapInDialog(R.id.btn_yes)
        val restart = started()
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK means the restart discards the old task, including this
        // settings screen.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("fr", prefs.getString("language", null))
        assertTrue(prefs.getString("country", null)!!.matches(Regex("[A-Z]{2}"))) // the lookup's "US\n", trimmed
        runBlocking {
            assertNotNull(db.itemDao().getItemByName("Savon"))
            // The user's own item survives the reseed, and its category "Others" becomes "Divers".
            assertEquals("Divers", db.itemDao().getItemByName("Mine")!!.category)
        }
    }

    @Test
    fun resetClearsPreferencesAndTablesAndRestarts() {
        // A value stored beforehand shows that the reset clears preferences the reset itself did
        // not write.
        prefs.edit().putBoolean("first_launch", false).commit()
        runBlocking { db.itemDao().insert(Item(name = "Mine")) }
        val s = open()
        s.select(R.id.reset_spinner, 1)
        s.tapInDialog(R.id.btn_yes)
        assertEquals(SplashActivity::class.java.name, started().component!!.className)
        assertTrue(prefs.all.isEmpty())
        // The tables are cleared in the background, so the test waits instead of asserting at
        // once.
        TestSupport.idleUntil { runBlocking { db.itemDao().getAllItems().isEmpty() } }
    }
}
