/*
 * Stand-in declarations for the invented package measurement, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package measurement

import java.io.IOException

enum class ConsentType

enum class ConsentSource {
    UNSET, TCF, API, MANIFEST, INITIALIZATION;

    @JvmField
    val code: Char = '0' + ordinal
}

interface ResponseCallback {
    fun onResponse(tag: String, code: Int, error: IOException?, data: ByteArray?, headers: Map<*, *>?)
}

interface UploadHandler {
    fun handleResponse(success: Boolean, code: Int, error: IOException?, data: ByteArray?)
}
