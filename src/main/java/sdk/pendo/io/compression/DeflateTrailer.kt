/*
 * Holds the fixed byte sequence that DeflateCompressor matches and strips from flushed output.
 */
package sdk.pendo.io.compression

import okio.ByteString
import okio.ByteString.Companion.decodeHex

private val DEFLATE_TRAILER = "000000ffff".decodeHex()

val deflateTrailer: ByteString
    get() = DEFLATE_TRAILER
