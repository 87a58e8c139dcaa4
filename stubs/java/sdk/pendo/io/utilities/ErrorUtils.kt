// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.utilities

import sdk.pendo.io.logging.PendoLogger

object ErrorUtils {
    /** Logs the error with where it happened (description) and its kind (label). */
    fun reportError(t: Throwable, description: String, label: String) {
        PendoLogger.e("$label: $description", t)
    }
}
