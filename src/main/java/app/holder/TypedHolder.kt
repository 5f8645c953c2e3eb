/*
 * Implements many callback and factory interfaces in one class, where the integer type fixed at
 * construction decides which object value holds and so which methods may be called. Constructors
 * either take a type and build a default container, or take a specific object and set the type
 * themselves. Methods cast value to what they expect, so calling one that doesn't match the stored
 * object throws ClassCastException. The pool, set, digest buffer and signal methods lock on the
 * stored object, or on its lock field, while using it.
 */
package app.holder

import app.compat.TaggedValue
import app.compat.ViewCommand

import signals.SignalState

import options.DigestUpdater

import com.google.gson.JsonIOException

import pools.ObjectFactory

import engine.JobListener
import engine.LoadJob

import reflection.InstanceFactory

import text.TextViewHelper

import listeners.ClearListener

import crashlog.LogBreadcrumbHandler
import crashlog.LogWriteTask

import loaders.AssetLoaderFactory
import loaders.DataLoader
import loaders.DataLoaderFactory
import loaders.HeadersBuilder
import loaders.LoaderRegistry
import loaders.LocalResourceLoader
import loaders.LocalUriLoader
import loaders.UriFetcherFactory

import analytics.EventReceiver
import breadcrumbs.BreadcrumbProvider
import fab.CollapsedSize
import androidx.activity.result.ActivityResultCallback as ResultCallback
import androidx.activity.result.ActivityResult as ResultData
import androidx.room.migration.Migration
import suppliers.ValueSource
import tasks.TaskScheduler
import connection.ConnectionStore
import functions.Block
import checks.Guard
import diskcache.CacheWriteLock
import executors.WorkExecutor
import jobs.JobSettings
import barcode.ScannedBarcode
import scanner.ScanResults
import viewcompat.ViewRegistry

import android.app.Activity
import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import com.bumptech.glide.load.data.j_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import minified.SwipeDismissBehavior
import minified.ExtendedFloatingActionButton
import com.google.mlkit.vision.codescanner.internal.GmsBarcodeScanningDelegateActivity

import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.Executor

import kotlin.jvm.internal.k_2

import org.json.JSONException
import org.json.JSONObject

// Multi-purpose holder: [type] selects the role it plays and what [value] stores.
class TypedHolder : ViewCommand, ObjectFactory, ValueSource, InstanceFactory, EventReceiver,
    BreadcrumbProvider, ClearListener, DataLoaderFactory, AssetLoaderFactory, UriFetcherFactory,
    DigestUpdater, CollapsedSize, ResultCallback<Any?> {
    /**
     * Fixed at construction; among the methods only build reads it, choosing its loader by 20, 21
     * or any other value.
     */
    val type: Int
    /**
     * Holds the object the role needs; only takeStream and setCrashlytics reassign it after
     * construction.
     */
    var value: Any? = null

    /**
     * Leaves value null; dummy is not read and only keeps this signature apart from
     * constructor(type).
     */
    constructor(type: Int, dummy: Boolean) {
        this.type = type
    }

    /**
     * Stores any object under any type without checks, so the caller must pair them to match the
     * methods that will be called.
     */
    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    /**
     * Builds a default container for type: 2 a ConnectionStore, 18 the pool deque, 23 the 8-byte
     * digest buffer, 25 a list, 28 the migration map; every other number, such as 5, gets a
     * HashSet.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            2 -> this.value = ConnectionStore(TaskScheduler.DEFAULT)
            18 -> this.value = ArrayDeque<Any?>()
            23 -> this.value = ByteBuffer.allocate(Long.SIZE_BYTES)
            25 -> this.value = ArrayList<Any?>()
            28 -> this.value = LinkedHashMap<Any?, Any?>()
            else -> this.value = HashSet<Any?>()
        }
    }

    constructor(block: Block) {
        this.type = 8
        this.value = block as k_2
    }

    /**
     * Copies the headers into a new map before wrapping it read-only, so later changes to the
     * builder don't show here.
     */
    constructor(builder: HeadersBuilder) {
        this.type = 29
        this.value = Collections.unmodifiableMap(HashMap(builder.headers))
    }

    /**
     * Passes executor to Guard.checkNotNull before storing it; getExecutor returns it later.
     */
    constructor(executor: Executor) {
        this.type = 10
        Guard.checkNotNull(executor, "object")
        this.value = executor
    }

    constructor(view: TextView) {
        this.type = 16
        this.value = TextViewHelper(view)
    }

    companion object {
        @Volatile
        var instance: TypedHolder? = null

        /**
         * Wraps a non-hierarchical CollectionInfo under type 1 so it can be passed around as a
         * TypedHolder.
         */
        fun obtainCollectionInfo(rows: Int, columns: Int, selectionMode: Int): TypedHolder {
            val info = AccessibilityNodeInfo.CollectionInfo.obtain(
                rows, columns, false, selectionMode
            )
            return TypedHolder(info, 1)
        }

        /**
         * Builds {"name": eventName, "parameters": {...}}; e.g. a Bundle with item=x and qty=2
         * named buy gives {"name":"buy","parameters":{"item":"x","qty":2}}. Keys whose value is
         * null are left out, and a non-finite number throws JSONException.
         */
        @Throws(JSONException::class)
        fun toEventJson(bundle: Bundle, eventName: String): String {
            val root = JSONObject()
            val params = JSONObject()
            val keys = bundle.keySet()
            for (key in keys) {
                params.put(key, bundle.get(key))
            }
            root.put("name", eventName)
            root.put("parameters", params)
            return root.toString()
        }
    }

    /**
     * Requires value to be the type-28 map; migrations are grouped by start version into a TreeMap
     * keyed by end version, e.g. 1→2 and 1→3 give {1: {2: first, 3: second}}, ends kept ascending.
     */
    fun registerMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val end = migration.endVersion
            @Suppress("UNCHECKED_CAST")
            val target = value as LinkedHashMap<Int, Any?>

            @Suppress("UNCHECKED_CAST")
            var targetTree = target[start] as TreeMap<Int, Migration>?
            if (targetTree == null) {
                targetTree = TreeMap()
                target[start] = targetTree
            }
            // A second migration with the same start and end replaces the first, after a warning
            // naming both.
            if (targetTree.containsKey(end)) {
                val override = (targetTree[end] ?: "null")
                android.util.Log.w("ROOM", "Overriding migration $override with $migration")
            }
            targetTree[end] = migration
        }
    }

    /**
     * Requires value to be the scanning delegate activity, which is finished after the result is
     * delivered, whether scanning succeeded or failed.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult = result as ResultData
        val data = activityResult.data
        // A non-OK result, missing data or a missing barcode extra each count as failure; the
        // error code falls back to 13 when data is null or carries no error extra.
        if (activityResult.resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("extra_barcode_result")) {
            val errorCode = data?.getIntExtra("extra_error_code", 13)
                ?: 13
            ScanResults.deliver(null, errorCode)
        } else {
            val bytes = data.getByteArrayExtra("extra_barcode_result")
            Preconditions.checkNotNull(bytes)
            val parsed = com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.deserializeFromBytes(bytes, zzoz.CREATOR)
            // Success is delivered with code 0 and the parsed result wrapped under tag 24.
            val task = TaggedValue(parsed, 24)
            ScanResults.deliver(ScannedBarcode(task), 0)
        }
        val target = value as GmsBarcodeScanningDelegateActivity
        target.finish()
    }

    /**
     * Uses the type-18 deque as a pool; polling under its lock gives each caller a distinct
     * instance, and an empty pool yields a new one.
     */
    fun obtainPooledBuilder(): CacheWriteLock {
        @Suppress("UNCHECKED_CAST")
        val pool = value as ArrayDeque<CacheWriteLock>
        synchronized(pool) {
            val obtained = pool.poll()
            return obtained ?: CacheWriteLock()
        }
    }

    /**
     * Keeps at most 10 pooled instances: with 10 already queued, the returned one is dropped.
     */
    fun recyclePooledBuilder(lock: CacheWriteLock) {
        @Suppress("UNCHECKED_CAST")
        val pool = value as ArrayDeque<CacheWriteLock>
        synchronized(pool) {
            if (pool.size < 10) {
                pool.offer(lock)
            }
        }
    }

    /**
     * Checking active and sending happen under the same lock, so the message goes out only while
     * active holds at that moment.
     */
    fun sendPendingMessage() {
        val target = value as SignalState
        synchronized(target.lock) {
            if (target.active) {
                (target.handler as Handler).obtainMessage(2131296917).sendToTarget()
            }
        }
    }

    /**
     * Returns a read-only view, not a copy: later changes to the set still show through it, and
     * the lock covers only creating the view.
     */
    fun snapshotSet(): Set<*> {
        val set = value as HashSet<*>
        synchronized(set) {
            return Collections.unmodifiableSet(set)
        }
    }

    /**
     * Feeds key, then the id as 8 big-endian bytes; e.g. id 1 adds seven zero bytes followed by 1.
     * id must be a Long and messageDigest non-null.
     */
    override fun updateDigest(key: ByteArray?, id: Any?, messageDigest: MessageDigest?) {
        val digestId = id as Long
        messageDigest!!.update(key)
        val targetBuffer = value as ByteBuffer
        // Every call shares this 8-byte buffer, so the lock keeps one call's reset, write and read
        // apart from another's; the reset matters because putLong leaves the position at 8, and a
        // second put without it would throw BufferOverflowException.
        synchronized(targetBuffer) {
            (targetBuffer as Buffer).position(0)
            val bytes = targetBuffer.putLong(digestId).array()
            messageDigest.update(bytes)
        }
    }

    /**
     * Hands the stream over once: value is cleared, so a second call returns null.
     */
    fun takeStream(): InputStream? {
        val stream = value as InputStream?
        value = null
        return stream
    }

    override fun getExecutor(): Any? {
        return value as Executor
    }

    override fun onCleared(tag: Any?) {}

    /**
     * Casts each JobSettings field to the type LoadJob needs; a mismatched field throws
     * ClassCastException before the job is built.
     */
    override fun buildConfig(): Any? {
        val defaults = LoadJob.DEFAULTS
        val pair = value as JobSettings
        val diskExecutor = pair.diskCacheExecutor as WorkExecutor
        val jobListener = pair.jobListener as JobListener
        val resourceListener = pair.resourceListener as JobListener
        val sourceExecutor = pair.sourceExecutor as WorkExecutor
        val unlimitedExecutor = pair.unlimitedExecutor as WorkExecutor
        val animationExecutor = pair.animationExecutor as WorkExecutor
        val pool = pair.pool as com.google.firebase.messaging.q_2
        return LoadJob(diskExecutor, sourceExecutor, unlimitedExecutor, animationExecutor, jobListener, resourceListener, pool)
    }

    override fun openAsset(
        assetManager: android.content.res.AssetManager,
        path: String,
    ): com.bumptech.glide.load.data.e_2 {
        return j_2(assetManager, path, 0)
    }

    /**
     * Requires value to be a ContentResolver, which is handed to the fetcher along with the uri.
     */
    override fun openUri(uri: Uri): com.bumptech.glide.load.data.e_2 {
        val resolver = value as android.content.ContentResolver
        return com.bumptech.glide.load.data.m_2(1, uri, resolver)
    }

    override fun setCrashlytics(crashlytics: LogBreadcrumbHandler) {
        value = crashlytics
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }

    /**
     * Does nothing until setCrashlytics has stored a handler. The message is the literal prefix
     * $A$: followed by JSON shaped like toEventJson's, stamped with milliseconds since the
     * session's startTime, e.g. 4500 now minus 1000 start gives 3500.
     */
    override fun logBreadcrumb(params: Bundle, eventName: String) {
        val cr = value as LogBreadcrumbHandler?
        if (cr != null) {
            try {
                val breadcrumbMessage = "\$A\$:" + let {
                    val root = JSONObject()
                    val p = JSONObject()
                    val keys = params.keySet()
                    for (key in keys) {
                        p.put(key, params.get(key))
                    }
                    root.put("name", eventName)
                    root.put("parameters", p)
                    root.toString()
                }
                val storedCr = cr
                val session = storedCr.core
                val elapsedRealtime = System.currentTimeMillis() - session.startTime
                val serializer = session.controller
                val event = LogWriteTask(serializer, elapsedRealtime, breadcrumbMessage)
                serializer.worker.submit(event)
            } catch (e: JSONException) {
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }

    // ---- FAB-related overrides ----

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // Width and height both use the collapsed size, so these params describe a square; start
        // and end padding below are likewise both the collapsed padding.
        val fab = value as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(fab.getCollapsedSize(), fab.getCollapsedSize())
    }

    override fun getWidth(): Int {
        val fab = value as ExtendedFloatingActionButton
        return fab.getCollapsedSize()
    }

    override fun getHeight(): Int {
        val fab = value as ExtendedFloatingActionButton
        return fab.getCollapsedSize()
    }

    override fun getPaddingStart(): Int {
        val fab = value as ExtendedFloatingActionButton
        return fab.getCollapsedPadding()
    }

    override fun getPaddingEnd(): Int {
        val fab = value as ExtendedFloatingActionButton
        return fab.getCollapsedPadding()
    }

    @Suppress("UNCHECKED_CAST")
    override fun createEnumMap(): Any? {
        // Value must be a parameterized type whose first argument is a class, e.g. EnumMap<Color,
        // String> gives Color. A raw type or a type variable throws JsonIOException.
        val type = value as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        val rawType = type.actualTypeArguments[0]
        if (rawType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        return EnumMap<Nothing, Any?>(rawType as Class<Nothing>)
    }

    /**
     * Type 20 builds from the AssetManager in value, passing this; 21 builds from Resources around
     * a Uri-to-AssetFileDescriptor loader taken from the registry; any other type builds a uri
     * loader around this. value must match the branch taken.
     */
    override fun build(registry: LoaderRegistry): DataLoader {
        when (type) {
            20 -> {
                val assets = value as AssetManager
                return LocalResourceLoader(0, assets, this)
            }
            21 -> {
                val loader = registry.build(Uri::class.java, AssetFileDescriptor::class.java)
                val resources = value as Resources
                return LocalResourceLoader(resources, loader)
            }
            else -> return LocalUriLoader(this)
        }
    }

    /**
     * Returns false and leaves the view untouched when sdb.w(child) is false. Otherwise it shifts
     * the view left by its width when e is 0 in an RTL layout or 1 in an LTR one, and right in
     * every other case (width 200 gives -200 or +200), then sets alpha to 0 and calls sdb.b if it
     * is set.
     */
    override fun dismissView(child: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val sdb = value as SwipeDismissBehavior<View>
        var canSwipe = false
        var isRtl = sdb.w(child)
        if (isRtl) {
            val viewMap = ViewRegistry.viewMap
            isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
            val dir = sdb.e
            val left = (dir == 0 && isRtl) || (dir == 1 && !isRtl)
            if (left) {
                canSwipe = true
            }
            // Slide the view fully out of its bounds in the swipe direction
            val edgeOffset = if (canSwipe) -child.getWidth() else child.getWidth()
            child.offsetLeftAndRight(edgeOffset)
            child.setAlpha(0f)
            val listener = sdb.b
            if (listener != null) {
                listener.onDismiss(child)
            }
            return true
        }
        return false
    }
}
