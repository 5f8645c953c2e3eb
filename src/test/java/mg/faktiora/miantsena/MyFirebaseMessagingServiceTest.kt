/*
 * Drives MyFirebaseMessagingService directly with the intents the messaging host would deliver,
 * one for a new token and others for messages. It then checks what lands in the shared preferences
 * and in the notification manager. Before each test the preferences record the phone's country as
 * "MG", and each message's "country" extra is compared against it.
 */
package mg.faktiora.miantsena

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages as the messaging host hands them to the app's service. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("miantsena_prefs", Context.MODE_PRIVATE)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun phoneInMadagascar() { prefs.edit().putString("country", "MG").commit() }

    private fun hand(intent: Intent) {
        // create() followed by startCommand hands the intent to the service as if the system had
        // started it, with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * This builds a message event with a notification title and body, a target country and a url,
     * using the extra keys that the messaging library reads from the intent.
     */
    private fun push(country: String) = hand(Intent("com.google.firebase.MESSAGING_EVENT")
        .putExtra("gcm.notification.title", "Promo").putExtra("gcm.notification.body", "Hello")
        .putExtra("country", country).putExtra("url", "https://webshop.example/"))

    @Test
    fun aNewTokenIsStored() {
        hand(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-42"))
        assertEquals("t-42", prefs.getString("fcm_token", null))
    }

    @Test
    fun onlyAMessageForThePhonesCountryIsNotified() {
        // The permission is granted only in this test; the third test runs without it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push("FR")
        assertEquals(0, notifications.size)
        push("MG")
        assertEquals(1, notifications.size)
        assertEquals("Promo", notifications[0].extras.getCharSequence("android.title").toString())
        // This unwraps the PendingIntent to the Intent it was built from, to check that tapping
        // the notification opens WebViewActivity.
        val open = shadowOf(shadowOf(notifications[0].contentIntent).savedIntent)
        assertEquals(WebViewActivity::class.java.name, open.intentClass.name)
    }

    @Test
    fun withoutThePermissionItAsksTheHomePageToPrompt() {
        push("MG")
        assertEquals(0, notifications.size)
        // Without the permission nothing is posted; the test expects this flag to be left in the
        // preferences instead.
        assertTrue(prefs.getBoolean("request_notification", false))
    }
}
