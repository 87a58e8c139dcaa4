/*
 * Compresses a buffer in place with raw deflate (no zlib header or checksum), sync-flushing after
 * each message. With noContextTakeover the deflater is reset per call, so each message is
 * compressed independently; otherwise the dictionary carries over between calls. Calls must not
 * overlap, since the staging buffer has to be empty on entry.
 */
package sdk.pendo.io.compression

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import okio.DeflaterSink

class DeflateCompressor(private val noContextTakeover: Boolean) : Closeable {
    private val deflatedBuffer = Buffer()
    /**
     * Default compression level (-1) with nowrap=true, giving raw deflate output.
     */
    private val deflater = Deflater(-1, true)
    private val deflaterSink = DeflaterSink(deflatedBuffer, deflater)

    fun compress(buffer: Buffer) {
        // The previous call must have moved all staged output out; a leftover byte here means
        // misuse.
        require(deflatedBuffer.size == 0L)

        if (noContextTakeover) {
            deflater.reset()
        }

        val bufferBytesRead = buffer.size
        deflaterSink.write(buffer, bufferBytesRead)
        deflaterSink.flush()

        // Strip the 4-byte empty-block tail when the output ends with the trailer.
        if (deflatedBuffer.endsWithSuffix(deflateTrailer)) {
            val byteCount = deflatedBuffer.size - 4
            deflatedBuffer.readAndWriteUnsafe().use { cursor -> cursor.resizeBuffer(byteCount) }
        } else {
            deflatedBuffer.writeByte(0)
        }

        // Moves every staged byte into the caller's buffer, which leaves deflatedBuffer empty for
        // the next call's precondition.
        buffer.write(deflatedBuffer, deflatedBuffer.size)
    }

    private fun Buffer.endsWithSuffix(suffix: ByteString): Boolean {
        return rangeEquals(size - suffix.size, suffix)
    }

    override fun close() {
        deflaterSink.close()
    }
}
