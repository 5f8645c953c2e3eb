/*
 * Stand-in declarations for the invented package model, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package model

import protos.ProtoValue

abstract class BasePath {
    @JvmField
    var segments: List<String> = emptyList()

    abstract fun getSegment(index: Int): String
}

object DocumentPath {
    @JvmStatic
    fun fromString(path: String): BasePath = TODO()
}

class DatabaseRef(@JvmField val projectId: String, @JvmField val databaseId: String)

abstract class DocumentId {
    @JvmField
    var path: Any? = null

    companion object {
        @JvmStatic
        fun fromName(name: String): DocumentId = TODO()
    }
}

object ValueOrder {
    @JvmStatic
    fun typeOrder(value: ProtoValue): Int = TODO()
}
