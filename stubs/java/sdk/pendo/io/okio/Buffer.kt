// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
// Pendo ships a relocated copy of Okio; these thin wrappers hand on to the served okio.
package sdk.pendo.io.okio

import okio.Buffer as OkioBuffer

class Buffer {
    val delegate = OkioBuffer()

    val size: Long
        get() = delegate.size

    fun write(source: Buffer, byteCount: Long) {
        delegate.write(source.delegate, byteCount)
    }

    fun writeAll(source: Buffer): Long = delegate.writeAll(source.delegate)

    fun writeInt(i: Int): Buffer {
        delegate.writeInt(i)
        return this
    }

    fun writeByte(b: Int): Buffer {
        delegate.writeByte(b)
        return this
    }

    fun rangeEquals(offset: Long, bytes: ByteString): Boolean = delegate.rangeEquals(offset, bytes.delegate)

    fun readAndWriteUnsafe(): OkioBuffer.UnsafeCursor = delegate.readAndWriteUnsafe()
}
