// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
// Pendo ships a relocated copy of Okio; these thin wrappers hand on to the served okio.
package sdk.pendo.io.okio

import okio.ByteString.Companion.decodeHex as okioDecodeHex

class ByteString(internal val delegate: okio.ByteString) {
    val size: Int
        get() = delegate.size

    companion object {
        fun String.decodeHex(): ByteString = ByteString(okioDecodeHex())
    }
}
