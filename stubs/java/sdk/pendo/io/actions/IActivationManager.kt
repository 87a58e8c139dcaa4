// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.actions

import org.json.JSONObject

interface IActivationManager {
    /** Shows the guides a click on the described view activates. */
    fun handleClick(viewJson: JSONObject)
}
