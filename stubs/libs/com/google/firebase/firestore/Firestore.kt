/*
 * Stand-in for Cloud Firestore (not served here): a small in-memory document store, one per process (so two
 * "devices" can be played in one run by writing with another user id). It does the real work the app asks
 * for: collections, documents and subcollections by path, set (also merged), update, delete, get,
 * whereEqualTo, batched writes, FieldValue.serverTimestamp(), and snapshot listeners that get the current state
 * when added and again on every change, on the main thread as Firestore delivers them. Tasks are those of the
 * served play-services-tasks.
 */
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp
import java.util.TreeMap

/**
 * Keeps every document in one in-memory TreeMap keyed by its slash path. References, queries and
 * batches only build paths and change functions, and write applies those under the instance lock,
 * then posts the callback of each matching listener to the main thread. Unlike Firestore, whose
 * tasks finish once the backend answers, every get and write here returns a task that is already
 * complete.
 */
class FirebaseFirestore private constructor() {
    /** Read only by the library debris src/main/java/app/firebase/bridge/TypedValueHolder.java: the database id under its minified name. */
    @JvmField
    val b: model.DatabaseRef? = null

    /** Document path ("lists/ID", "lists/ID/products/PID") to its fields. */
    private val documents = TreeMap<String, Map<String, Any?>>()
    private val listeners = mutableListOf<Watch>()
    private val main = Handler(Looper.getMainLooper())

    private class Watch(val path: String, val isDocument: Boolean, val notify: () -> Unit)

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    fun document(documentPath: String) = DocumentReference(this, documentPath)

    fun batch() = WriteBatch(this)

    @Synchronized
    internal fun read(path: String): Map<String, Any?>? = documents[path]

    @Synchronized
    internal fun readCollection(path: String): List<Pair<String, Map<String, Any?>>> =
        documents.filterKeys { it.substringBeforeLast('/') == path }.map { it.key to it.value }

    /** Applies writes (path to new fields, or null to delete) at once, then tells the listeners that watch them. */
    internal fun write(changes: List<Pair<String, (Map<String, Any?>?) -> Map<String, Any?>?>>): Task<Void> {
        val touched = synchronized(this) {
            for ((path, change) in changes) {
                val fields = change(documents[path])?.mapValues { (_, v) -> normalize(v) }
                if (fields == null) documents.remove(path) else documents[path] = fields
            }
            val paths = changes.map { it.first }
            listeners.filter { w -> paths.any { if (w.isDocument) it == w.path else it.substringBeforeLast('/') == w.path } }
        }
        touched.forEach { main.post(it.notify) }
        return Tasks.forResult<Void>(null)
    }

    internal fun listen(path: String, isDocument: Boolean, notify: () -> Unit): ListenerRegistration {
        val watch = Watch(path, isDocument, notify)
        synchronized(this) { listeners.add(watch) }
        main.post(notify)
        return ListenerRegistration { synchronized(this) { listeners.remove(watch) } }
    }

    private fun normalize(value: Any?): Any? = when (value) {
        is FieldValue -> Timestamp.now()
        is Int, is Short, is Byte -> (value as Number).toLong()
        is Float -> value.toDouble()
        else -> value
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>> = emptyList()
) {
    fun whereEqualTo(field: String, value: Any?): Query = Query(firestore, path, filters + (field to value))

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    /**
     * This listener fires on every write into the collection, even when its filtered result stays
     * the same, while Firestore raises no event for an unchanged result.
     */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(path, false) { listener.onEvent(snapshot(), null) }

    private fun snapshot(): QuerySnapshot {
        // Filters compare with plain equality, so whereEqualTo(field, 1) with an Int misses a
        // stored 1L (write turns Int into Long), while Firestore matches numerically equal values.
        val found = firestore.readCollection(path)
            .filter { (_, fields) -> filters.all { (field, value) -> fields[field] == value } }
            .map { (docPath, fields) -> DocumentSnapshot(DocumentReference(firestore, docPath), fields) }
        return QuerySnapshot(found)
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    val id: String get() = path.substringAfterLast('/')

    fun document(documentPath: String) = DocumentReference(firestore, "$path/$documentPath")
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(this, firestore.read(path)))

    fun set(data: Map<String, Any?>): Task<Void> = firestore.write(listOf(setChange(data, null)))

    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> = firestore.write(listOf(setChange(data, options)))

    fun update(data: Map<String, Any?>): Task<Void> =
        if (firestore.read(path) == null) Tasks.forException(FirebaseFirestoreException("NOT_FOUND: No document to update: $path"))
        else firestore.write(listOf(updateChange(data)))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        update(mapOf(field to value) + moreFieldsAndValues.toList().chunked(2).associate { it[0] as String to it[1] })

    fun delete(): Task<Void> = firestore.write(listOf(path to { _: Map<String, Any?>? -> null }))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(path, true) { listener.onEvent(DocumentSnapshot(this, firestore.read(path)), null) }

    internal fun setChange(data: Map<String, Any?>, options: SetOptions?) =
        path to { old: Map<String, Any?>? -> if (options?.merge == true) (old ?: emptyMap()) + data else data }

    internal fun updateChange(data: Map<String, Any?>) = path to { old: Map<String, Any?>? -> old?.plus(data) }

    override fun equals(other: Any?) = other is DocumentReference && other.path == path

    override fun hashCode() = path.hashCode()
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    val id: String get() = reference.id

    val data: Map<String, Any?>? get() = fields

    fun exists(): Boolean = fields != null

    fun contains(field: String): Boolean = fields?.containsKey(field) == true

    fun get(field: String): Any? = fields?.get(field)

    /**
     * Here a field of another type gives null from these typed getters, while Firestore's getters
     * throw.
     */
    fun getString(field: String): String? = get(field) as? String

    fun getBoolean(field: String): Boolean? = get(field) as? Boolean

    fun getLong(field: String): Long? = (get(field) as? Number)?.toLong()

    fun getDouble(field: String): Double? = (get(field) as? Number)?.toDouble()

    fun getTimestamp(field: String): Timestamp? = get(field) as? Timestamp
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()

    fun size(): Int = documents.size

    override fun iterator() = documents.iterator()
}

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val changes = mutableListOf<Pair<String, (Map<String, Any?>?) -> Map<String, Any?>?>>()

    fun set(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch = apply { changes += documentRef.setChange(data, null) }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch = apply { changes += documentRef.updateChange(data) }

    fun delete(documentRef: DocumentReference): WriteBatch = apply { changes += documentRef.path to { _: Map<String, Any?>? -> null } }

    fun commit(): Task<Void> = firestore.write(changes.toList())
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}

/** A value replaced by the store when it is written. */
class FieldValue private constructor() {
    companion object {
        @JvmStatic
        fun serverTimestamp(): FieldValue = FieldValue()
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : FirebaseException(message)
