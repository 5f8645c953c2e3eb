/*
 * Stand-in declaration for the class `Util` that the library debris src/main/java/io/stream/DispatchExecutor.java and
 * PooledInputStream.java use unqualified (so in their own package) without declaring it; only the members those files
 * use.
 */
package io.stream

import android.os.Handler

object Util {
    @JvmField
    val CHAR_TABLE = CharArray(0)

    @JvmStatic
    fun getHandler(): Handler = TODO()
}
