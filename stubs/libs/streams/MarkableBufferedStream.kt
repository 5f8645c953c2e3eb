/*
 * Stand-in declaration for streams.MarkableBufferedStream, an invented name in the library debris
 * src/main/java/io/stream/PooledInputStream.java; only the members that file calls, throwing IOException where it
 * catches one.
 */
package streams

import java.io.IOException

interface MarkableBufferedStream {
    fun available(): Int

    @Throws(IOException::class)
    fun close()

    fun mark(readLimit: Int)

    @Throws(IOException::class)
    fun read(): Int

    fun reset()

    @Throws(IOException::class)
    fun skip(byteCount: Long): Long

    @Throws(IOException::class)
    fun read(buffer: ByteArray): Int

    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int): Int
}
