// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.network

/** A failed HTTP exchange with the Pendo servers. */
class HttpException(message: String?) : Throwable(message)
