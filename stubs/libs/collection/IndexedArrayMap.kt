/*
 * Stand-in declarations for the invented package `collection`, used by the library debris
 * src/main/java/io/stream/HashCachingArrayMap.java (which extends IndexedArrayMap); only the members it overrides.
 */
package collection

open class IndexedArrayMap(capacity: Int) {
    open fun clear(): Unit = TODO()

    open fun putAllFrom(source: SourceMap): Unit = TODO()

    open fun removeAt(index: Int): Any? = TODO()

    open fun setValueAt(index: Int, value: Any?): Any? = TODO()

    open fun put(key: Any?, value: Any?): Any? = TODO()
}

interface SourceMap
