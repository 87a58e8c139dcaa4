// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
// Pendo ships a relocated copy of Okio; these thin wrappers hand on to the served okio.
package sdk.pendo.io.okio

import java.util.zip.Inflater
import okio.InflaterSource as OkioInflaterSource

class InflaterSource(source: Buffer, inflater: Inflater) {
    private val delegate = OkioInflaterSource(source.delegate, inflater)

    fun readOrInflate(sink: Buffer, byteCount: Long): Long = delegate.readOrInflate(sink.delegate, byteCount)

    fun close() {
        delegate.close()
    }
}
