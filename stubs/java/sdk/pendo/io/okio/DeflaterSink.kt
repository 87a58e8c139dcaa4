// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
// Pendo ships a relocated copy of Okio; these thin wrappers hand on to the served okio.
package sdk.pendo.io.okio

import java.util.zip.Deflater
import okio.DeflaterSink as OkioDeflaterSink

class DeflaterSink(sink: Buffer, deflater: Deflater) {
    private val delegate = OkioDeflaterSink(sink.delegate, deflater)

    fun write(source: Buffer, byteCount: Long) {
        delegate.write(source.delegate, byteCount)
    }

    fun flush() {
        delegate.flush()
    }

    fun close() {
        delegate.close()
    }
}
