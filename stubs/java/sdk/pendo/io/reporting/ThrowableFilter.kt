// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.reporting

import java.util.concurrent.CancellationException

object ThrowableFilter {
    /** Cancellations and interruptions are part of normal work, not errors to report. */
    fun shouldReport(t: Throwable): Boolean =
        t !is CancellationException && t !is InterruptedException
}
