/*
 * Reports each throwable that ThrowableFilter accepts through ErrorUtils under the given
 * description. It tags the report UnexpectedException for Exceptions and PossibleCrash_androidX
 * for other throwables.
 */
package sdk.pendo.io.errorreporting

import sdk.pendo.io.functions.Consumer
import sdk.pendo.io.network.HttpException
import sdk.pendo.io.reporting.ThrowableFilter
import sdk.pendo.io.utilities.ErrorUtils

class ErrorReporter(private val description: String) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        if (ThrowableFilter.shouldReport(t)) {
            if (t is Exception) {
                ErrorUtils.reportError(t, description, "UnexpectedException")
            } else if (t is HttpException) {
                ErrorUtils.reportError(t, description, "HttpException")
            } else {
                ErrorUtils.reportError(t, description, "PossibleCrash_androidX")
            }
        }
    }
}
