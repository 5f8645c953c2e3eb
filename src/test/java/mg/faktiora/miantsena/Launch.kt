package mg.faktiora.miantsena

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/**
 * The start: does the host's part of running the app under Robolectric. It starts the manifest's launcher
 * activity, follows every activity the app starts itself (a back stack, singleTop and CLEAR_TOP as the
 * system handles them) and runs commands, one per line, from -Dlaunch.script=FILE or
 * -Dlaunch.commands="cmd; cmd; ...":
 *   dump | tap ID | longtap ID | type ID TEXT | text ID | choose N (entry N of an options dialog) | popup TITLE
 *   | select ID N (entry N of a spinner) | grant PERMISSION | deny PERMISSION (also answer the app's pending
 *   request for it) | scan CODE | scan cancel (the code scanner's answer) | speak TEXT (the answer to a voice
 *   input request) | back (a dialog first) | wait MS | sleep MS | shot FILE.png
 *   push KEY=VALUE,... (a message to the messaging service: title, body, image go to its notification,
 *   the rest to its data) | token TEXT | restart (the launcher activity again, same app data) | quit
 * ID is a resource id name ("android:NAME" for framework ids), ID#N the N-th view with that id (from 0), ID/N
 * the N-th visible child of that view (chainable: ID/N/M); the top activity's dialog is searched first. After
 * each command the main looper runs until the app is quiet.
 * Not matched by surefire's default includes, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Launch.CodeScanner::class], instrumentedPackages = ["com.google.mlkit.vision.codescanner"])
class Launch {
    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val activity get() = stack.last().get()
    private var lastToast: CharSequence? = null
    /** The last intent the app started outside itself (a voice input request, a share, ...). */
    private var outside: Intent? = null
    private var answered: ShadowActivity.PermissionsRequest? = null

    @Test
    fun run() {
        RuntimeEnvironment.setQualifiers(System.getProperty("launch.qualifiers", "w360dp-h640dp-xhdpi"))
        TestSupport.createProviders()
        start()
        val script = System.getProperty("launch.script")
        val lines: Sequence<String> = if (script != null) File(script).bufferedReader().lineSequence()
            else System.getProperty("launch.commands", "dump").split(';').asSequence()
        for (raw in lines) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            if (stack.isEmpty()) { println("the app is closed"); break }
            println("> $line")
            val parts = line.split(' ', limit = 3)
            try {
                when (parts[0]) {
                    "dump" -> dump(topRoot(), "")
                    // a touch goes to the view, or to the nearest ancestor that takes it
                    "tap" -> touched(find(parts[1])) { it.isClickable }.performClick()
                    "longtap" -> touched(find(parts[1])) { it.isLongClickable }.performLongClick()
                    "choose" -> choose(parts[1].toInt())
                    "select" -> (find(parts[1]) as Spinner).setSelection(parts[2].toInt())
                    "grant" -> { shadowOf(app).grantPermissions(parts[1]); answer(parts[1], true) }
                    "deny" -> { shadowOf(app).denyPermissions(parts[1]); answer(parts[1], false) }
                    "scan" -> CodeScanner.answer(parts[1])
                    "speak" -> shadowOf(activity).receiveResult(outside ?: error("no request waits"), Activity.RESULT_OK,
                        Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(line.substringAfter(' '))))
                    "type" -> (find(parts[1]) as TextView).text = line.split(' ', limit = 3).getOrElse(2) { "" }
                    "text" -> println((find(parts[1]) as TextView).text)
                    "popup" -> popup(line.substringAfter(' '))
                    "shot" -> shot(File(parts[1]))
                    "back" -> topDialog()?.onBackPressed() ?: activity.onBackPressed()
                    "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(parts[1].toLong()))
                    "sleep" -> Thread.sleep(parts[1].toLong())
                    "push" -> push(line.substringAfter(' '))
                    "token" -> message(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", parts[1]))
                    "restart" -> { while (stack.isNotEmpty()) stack.removeLast().pause().stop().destroy(); start() }
                    "quit" -> break
                    else -> println("unknown command")
                }
            } catch (e: Exception) {
                println("error: $e")
            }
            settle()
        }
    }

    private fun start() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        stack.addLast(Robolectric.buildActivity(activityClass(intent), intent).setup())
        println("screen: ${activity.javaClass.simpleName}")
        dump(activity.window.decorView, "  ")
        settle()
    }

    /** Runs the looper until the app is quiet, following the activities it starts and finishes. */
    private fun settle() {
        do {
            TestSupport.settle()
            var changed = false
            while (true) {
                val intent = shadowOf(app).nextStartedActivity ?: break
                changed = true
                if (intent.component?.packageName != app.packageName) { println("intent: ${describe(intent)}"); outside = intent; continue }
                open(intent)
                intent.extras?.let { println("extras: ${describe(it)}") }
            }
            // finished activities leave the stack wherever they are; the one below a finished top comes back
            for (finished in stack.filter { it.get().isFinishing }) {
                changed = true
                val wasTop = finished === stack.last()
                stack.remove(finished)
                if (wasTop) finished.pause().stop()
                finished.destroy()
                if (wasTop && stack.isNotEmpty()) stack.last().restart().resume()
            }
        } while (changed && stack.isNotEmpty())
        val toast = ShadowToast.getTextOfLatestToast()
        if (toast != null && toast != lastToast) println("toast: $toast")
        lastToast = toast
        if (stack.isNotEmpty()) println("screen: ${activity.javaClass.simpleName}") else println("the app is closed")
    }

    private fun open(intent: Intent) {
        val cls = activityClass(intent)
        val singleTop = app.packageManager.getActivityInfo(ComponentName(app, cls), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        val existing = stack.lastOrNull { it.get().javaClass == cls }
        val clearTop = intent.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0
        if (existing != null && (clearTop || (singleTop && existing === stack.last()))) {
            while (stack.last() !== existing) stack.removeLast().pause().stop().destroy()
            existing.newIntent(intent)
            if (!existing.get().hasWindowFocus()) existing.restart().resume()
        } else if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) stack.removeLast().let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
            stack.addLast(Robolectric.buildActivity(cls, intent).setup())
        } else {
            stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
            stack.addLast(Robolectric.buildActivity(cls, intent).setup())
        }
    }

    /** An intent in full: action, data, type and extras, an intent among them described the same way. */
    private fun describe(intent: Intent): String =
        listOfNotNull(intent.action, intent.dataString, intent.type, intent.component?.className, intent.extras?.let(::describe)).joinToString(" ", "{", "}")

    private fun describe(extras: Bundle): String = extras.keySet().joinToString(", ", "[", "]") { key ->
        "$key=" + when (val value = extras.get(key)) { is Intent -> describe(value); is Array<*> -> value.contentToString(); else -> value.toString() }
    }

    /** Answers the top activity's pending request for [permission], as the system's permission dialog does. */
    private fun answer(permission: String, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answered || permission !in request.requestedPermissions) return
        answered = request
        val results = request.requestedPermissions.map { if (it == permission && granted) 0 else -1 }.toIntArray()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    private fun activityClass(intent: Intent) = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)

    private fun push(args: String) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        for (pair in args.split(',')) {
            val (key, value) = pair.split('=', limit = 2).map { it.trim() }
            intent.putExtra(if (key in listOf("title", "body", "image")) "gcm.notification.$key" else key, value)
        }
        message(intent)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (n in shadowOf(manager).allNotifications) println("notification: ${n.extras.getCharSequence("android.title")} | ${n.extras.getCharSequence("android.text")}")
    }

    /** Hands an intent to the app's messaging service, as the messaging host does. */
    private fun message(intent: Intent) {
        val cls = Class.forName("$PACKAGE.MyFirebaseMessagingService").asSubclass(android.app.Service::class.java)
        Robolectric.buildService(cls, intent.setClassName(app, cls.name)).create().startCommand(0, 1)
    }

    private fun touched(view: View, takes: (View) -> Boolean): View =
        generateSequence(view) { it.parent as? View }.firstOrNull(takes) ?: view

    /** Picks entry N (from 0) of the top dialog's item list (an options dialog). */
    private fun choose(index: Int) {
        fun listView(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listView(g.getChildAt(it)) } }
        val list = listView(topRoot()) ?: error("no item list on screen")
        list.performItemClick(list.getChildAt(index - list.firstVisiblePosition), index, list.adapter.getItemId(index))
    }

    private fun popup(title: String) {
        val popup = ShadowPopupMenu.getLatestPopupMenu() ?: error("no popup menu")
        val menu = popup.menu
        val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title.toString() == title } ?: error("no item $title")
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        popup.dismiss()
    }

    /** The dialog that shows last over the top activity; those of finished activities are left out. */
    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context) === activity }

    private fun owner(context: Context?): Activity? = context as? Activity ?: (context as? ContextWrapper)?.baseContext?.let(::owner)

    private fun topRoot(): View = topDialog()?.window?.decorView ?: activity.window.decorView

    /** The view ID or ID#N, then for each /N its N-th visible child. */
    private fun find(path: String): View = path.split('/').drop(1).fold(findId(path.substringBefore('/'))) { view, n ->
        val children = (view as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        children.filter { it.visibility == View.VISIBLE }.getOrNull(n.toInt()) ?: error("no child $n of ${view.javaClass.simpleName}")
    }

    private fun findId(name: String): View {
        val (idName, index) = name.split('#').let { it[0] to (it.getOrNull(1)?.toInt() ?: 0) }
        val (pkg, entry) = if (idName.startsWith("android:")) "android" to idName.removePrefix("android:") else app.packageName to idName
        val id = app.resources.getIdentifier(entry, "id", pkg)
        require(id != 0) { "no id $idName" }
        val found = mutableListOf<View>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.id == id) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(topRoot())
        if (found.isEmpty()) collect(activity.window.decorView)
        return found.getOrNull(index) ?: error("no view $name on screen")
    }

    private fun dump(v: View, indent: String) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID && v.id ushr 24 != 0) runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${v.javaClass.simpleName}$id$text")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    /** The activity's window, and the top dialog's over it. */
    private fun shot(file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        topDialog()?.window?.decorView?.draw(canvas)
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote ${file.path} ${root.width}x${root.height}")
    }

    /** The phone's code scanner (no camera here): a scan waits for the `scan` command's answer. */
    @Implements(GmsBarcodeScanning::class)
    class CodeScanner {
        companion object {
            private var scan: TaskCompletionSource<Barcode>? = null
            private var cancel = CancellationTokenSource()

            @JvmStatic
            @Implementation
            fun getClient(context: Context, options: GmsBarcodeScannerOptions): GmsBarcodeScanner = object : GmsBarcodeScanner {
                override fun startScan(): Task<Barcode> {
                    cancel = CancellationTokenSource()
                    return TaskCompletionSource<Barcode>(cancel.token).also { scan = it }.task
                }

                override fun getOptionalFeatures(): Array<Feature> = emptyArray()
            }

            /** Completes the app's latest scan with [code], or cancels it. */
            fun answer(code: String) {
                val pending = scan ?: error("no scan waits")
                scan = null
                if (code == "cancel") cancel.cancel() else pending.setResult(TestSupport.barcode(code))
            }
        }
    }

    private companion object {
        const val PACKAGE = "mg.faktiora.miantsena"
    }
}
