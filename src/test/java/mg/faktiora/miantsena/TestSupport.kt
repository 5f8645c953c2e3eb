package mg.faktiora.miantsena

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import java.lang.reflect.Proxy
import java.time.Duration
import mg.faktiora.miantsena.database.MiantsenaDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** What the tests and the launcher share: the host's part of running the app under Robolectric. */
object TestSupport {
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    /** What a seeding may take: the French catalogue, 724 items in a transaction each, takes some 23 s on a quiet machine. */
    const val SEEDING_MS = 120_000L

    /** Runs the main looper, real time passing for background threads, until [condition] holds. */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            mainLooper.idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(20)
            mainLooper.idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Runs the main looper until nothing has been posted to it for [quietMs] and no background worker (coroutines,
     * Room, OkHttp) is busy, at most [timeoutMs].
     */
    fun settle(quietMs: Long = 300, timeoutMs: Long = 30_000) {
        val end = System.currentTimeMillis() + timeoutMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            // what was posted or fell due since the last turn counts as activity
            if (!mainLooper.isIdle || backgroundBusy()) quietSince = System.currentTimeMillis()
            mainLooper.idle()
            if (System.currentTimeMillis() - quietSince >= quietMs) return
            Thread.sleep(20)
            ShadowSystemClock.advanceBy(Duration.ofMillis(20))
        }
    }

    private fun backgroundBusy() = Thread.getAllStackTraces().keys.any { t ->
        t.state == Thread.State.RUNNABLE && WORKERS.any { t.name.startsWith(it) }
    }

    private val WORKERS = listOf("DefaultDispatcher-worker", "arch_disk_io", "OkHttp")

    /**
     * Snackbars stay up for a minute, as under the accessibility setting "Time to take action". A settle moves the clock
     * as long as workers are busy, so on a slow machine one of the default length may time out before it is read.
     * Material's snackbar manager, one for the whole process, is dropped so that what an earlier test left up is not in
     * the way: a snackbar shown while another is up waits for it to leave, held only weakly, and a garbage collection
     * in that time loses it.
     */
    fun keepSnackbars() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AccessibilityManager::class.java)).setNonInteractiveUiTimeout(60_000)
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    }

    /** The text of the snackbar [this] shows once the app is quiet; null if none. It then leaves, so the next need not wait. */
    fun Activity.snackbar(): String? {
        settle()
        val text = window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) ?: return null
        (text.parent.parent as View).let { (it.parent as ViewGroup).removeView(it) }
        this@TestSupport.mainLooper.idle()
        return text.text.toString()
    }

    /** The next activity the app asked to start, created and resumed as the system would; null if none. */
    fun nextStartedActivity(): Activity? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        val cls = Class.forName(intent.component?.className ?: return null).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Opens the list screen on a list, as the home page does, once its products are shown. */
    fun openList(listId: Int): ListDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ListDetailActivity::class.java).putExtra("LIST_ID", listId)
        val activity = Robolectric.buildActivity(ListDetailActivity::class.java, intent).setup().get()
        idleUntil { activity.recyclerView.adapter != null }
        settle()
        return activity
    }

    /** A scanned code whose raw and display value is [value], as the scanner hands it to the app. */
    fun barcode(value: String): Barcode = Barcode(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, m, _ ->
        when {
            m.name == "getRawValue" || m.name == "getDisplayValue" -> value
            m.returnType == Int::class.javaPrimitiveType -> 0
            else -> null
        }
    } as BarcodeSource)

    /** Creates the manifest's content providers (ML Kit's start-up), as Android does when the app's process starts. */
    fun createProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    /**
     * Forgets the database singleton: each Robolectric test gets a new app data directory. What the test before left
     * running on it (a seeding, a reseed) ends first, so that the database is not closed under it.
     */
    fun resetDatabase() {
        val end = System.currentTimeMillis() + 60_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            if (backgroundBusy()) quietSince = System.currentTimeMillis()
            Thread.sleep(20)
        }
        val field = MiantsenaDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as MiantsenaDatabase?)?.close()
        field.set(null, null)
    }
}
