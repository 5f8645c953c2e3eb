/*
 * Stand-in declarations for the invented package options, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package options

import java.security.MessageDigest

interface DigestUpdater {
    fun updateDigest(key: ByteArray?, id: Any?, messageDigest: MessageDigest?)
}
