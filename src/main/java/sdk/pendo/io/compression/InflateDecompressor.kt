/*
 * Decompresses a raw-deflate message in place: the caller's bytes move into an internal buffer,
 * four extra bytes are appended, and the inflater writes its output back into the caller's buffer.
 * With noContextTakeover the inflater is reset per call; otherwise earlier messages stay in its
 * history.
 */
package sdk.pendo.io.compression

import java.io.Closeable
import java.io.IOException
import java.util.zip.Inflater
import okio.Buffer
import okio.InflaterSource

class InflateDecompressor(private val noContextTakeover: Boolean) : Closeable {
    private val buffer = Buffer()
    private val inflater = Inflater(true /* nowrap */)
    private val inflaterSource = InflaterSource(buffer, inflater)

    @Throws(IOException::class)
    fun decompress(buffer: Buffer) {
        // The previous call must have consumed all staged input, which its loop guarantees.
        require(this.buffer.size == 0L)

        if (noContextTakeover) {
            inflater.reset()
        }

        // writeAll drains the caller's buffer, so it is empty before inflated output is written
        // into it.
        this.buffer.writeAll(buffer)
        this.buffer.writeInt(0xffff)

        // Inflate until the inflater has consumed every byte of this message, trailer included.
        val expectedReadFromSource = inflater.bytesRead + this.buffer.size
        do {
            inflaterSource.readOrInflate(buffer, Long.MAX_VALUE)
        } while (inflater.bytesRead < expectedReadFromSource)
    }

    override fun close() {
        inflaterSource.close()
    }
}
