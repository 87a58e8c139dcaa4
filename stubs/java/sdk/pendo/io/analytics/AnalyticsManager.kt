// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.analytics

import org.json.JSONObject
import sdk.pendo.io.logging.PendoLogger

/** Records click analytics; there is no Pendo server to send them to, so they are logged. */
class AnalyticsManager {
    fun sendClickAnalytic(viewJson: JSONObject, isCustomAction: Boolean) {
        PendoLogger.d("click analytic (custom=$isCustomAction): $viewJson")
    }
}
