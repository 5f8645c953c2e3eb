/*
 * Opens ListDetailActivity on a freshly inserted list under Robolectric and checks the house
 * banner, its fallback to AdMob, and the fullscreen ad dialog. Each test starts from an emptied
 * database through setUp. tearDown clears the "stub.ads" system property, so a test that sets it
 * to "false" does not carry over into the next one. The helpers are shared: open() inserts a list
 * and launches the activity with its id, and bannerImage() waits until the banner's image holds a
 * bitmap. The fullscreen tests read the shared preferences file in which the activity records the
 * last ad shown.
 */
package mg.faktiora.miantsena

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import mg.faktiora.miantsena.database.MiantsenaDatabase
import mg.faktiora.miantsena.model.ListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The list screen's ads: the house banner (AdMob without an ad) and the fullscreen ad in dialog_info. */
@RunWith(RobolectricTestRunner::class)
class ListDetailAdsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is the preferences file the activity writes its fullscreen-ad record to; it is a
     * getter, so it is looked up from the current application on each use.
     */
    private val prefs get() = app.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() = TestSupport.resetDatabase()

    @After
    fun tearDown() = System.clearProperty("stub.ads").let { }

    private fun open(): ListDetailActivity {
        // The insert returns the new row id as a Long; toInt turns it into the Int that is put in
        // the "LIST_ID" extra.
        val id = runBlocking { MiantsenaDatabase.getInstance(app).listItemDao().insert(ListItem(name = "Courses")).toInt() }
        val intent = Intent(app, ListDetailActivity::class.java).putExtra("LIST_ID", id)
        // setup() runs create, start, postCreate, resume and visible, so the layout and its ad
        // requests exist when this returns.
        return Robolectric.buildActivity(ListDetailActivity::class.java, intent).setup().get()
    }

    private fun bannerImage(activity: ListDetailActivity): ImageView {
        // The banner's image is taken as the first child of local_ad_layout; if the layout
        // changes, the cast fails the test.
        val image = activity.findViewById<LinearLayout>(R.id.local_ad_layout).getChildAt(0) as ImageView
        // The ad image arrives later than the layout, so the test waits until a BitmapDrawable is
        // set rather than checking at once.
        TestSupport.idleUntil { image.drawable is BitmapDrawable }
        return image
    }

    @Test
    fun bannerShowsTheHouseAdAndATapOpensItsUrl() {
        val activity = open()
        val image = bannerImage(activity)
        TestSupport.settle()
        assertTrue(image.height > 1) // the image at its size, not the 1-pixel height of an empty ImageView
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.local_ad_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.admob_layout).visibility)
        image.performClick()
        // nextStartedActivity pops the intent Robolectric recorded when the click started an
        // activity; if none was started, component!! fails.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://webshop.example/ad/2", intent.getStringExtra("URL"))
    }

    @Test
    fun withoutAnAdTheBannerFallsBackToAdMob() {
        // The property is set before open(), so the activity's ad lookup finds no house ad and
        // must fall back to AdMob.
        System.setProperty("stub.ads", "false")
        val activity = open()
        val admob = activity.findViewById<FrameLayout>(R.id.admob_layout)
        // The test waits both for the layout to show and for a log under the "AdMob" tag, so the
        // assertions run only after the fallback has finished.
        TestSupport.idleUntil { admob.visibility == View.VISIBLE && ShadowLog.getLogsForTag("AdMob").isNotEmpty() }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.local_ad_layout).visibility)
        assertTrue(admob.getChildAt(0) is com.google.android.gms.ads.AdView)
    }

    @Test
    fun fullscreenAdShowsImageAndTextItsCloseButtonAfterThreeSecondsAndIsRecorded() {
        // The image being ready records the ad and starts the close button's delay: note the (Robolectric) time.
        var readyAt = 0L
        // The listener notes the Robolectric uptime at the moment the ad's id is written, which is
        // when the close button's delay starts.
        val recorded = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> if (key == "last_fullscreen_ad_id") readyAt = SystemClock.uptimeMillis() }
        prefs.registerOnSharedPreferenceChangeListener(recorded)
        val activity = open()
        TestSupport.idleUntil { readyAt > 0L }
        // The listener is removed once it has fired, so later writes in this test cannot move
        // readyAt.
        prefs.unregisterOnSharedPreferenceChangeListener(recorded)
        assertEquals(3, prefs.getInt("last_fullscreen_ad_id", 0))
        assertTrue(prefs.getLong("last_fullscreen_ad_time", 0L) > 0L)
        val close = activity.dialog.findViewById<View>(R.id.btn_close)!!
        // This advances the main looper to 2900 ms after readyAt. For example, with readyAt at
        // 1000 and the clock at 1400, it idles 2500 ms. That is just under the three-second delay,
        // so the button must still be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(readyAt + 2900 - SystemClock.uptimeMillis()))
        assertEquals(View.GONE, close.visibility)
        assertTrue(activity.dialog.isShowing && activity.dialog.findViewById<ImageView>(R.id.dialog_image)!!.drawable is BitmapDrawable)
        assertTrue(activity.dialog.findViewById<TextView>(R.id.dialog_text)!!.text.startsWith("Stand-in ad 3"))
        assertEquals(View.GONE, activity.dialog.findViewById<View>(R.id.btn_ok)!!.visibility)
        // Another 200 ms carries the clock to 3100 ms after readyAt, which is past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertFalse(activity.dialog.isShowing)
    }

    @Test
    fun theFullscreenAdAlreadyShownIsNotShownAgainOnTheNextOpening() {
        val first = open()
        // Waiting for the record with id 3 makes sure the first opening has stored its ad before
        // the second opening reads it.
        TestSupport.idleUntil { prefs.getInt("last_fullscreen_ad_id", 0) == 3 }
        first.finish()
        val second = open()
        // Waiting for the banner's bitmap and then settling gives the second activity the time the
        // first one needed to show its dialog, so a closed dialog means the ad was skipped.
        bannerImage(second)
        TestSupport.settle()
        assertFalse(second.dialog.isShowing)
    }
}
