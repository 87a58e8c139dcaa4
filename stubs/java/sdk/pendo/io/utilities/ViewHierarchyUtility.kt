// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.utilities

import android.view.View
import android.widget.TextView
import org.json.JSONObject

class ViewHierarchyUtility {
    /** The view's class, id name and text, as the analytics describe a clicked view. */
    fun viewToJson(view: View): JSONObject {
        val json = JSONObject()
        json.put("type", view.javaClass.name)
        if (view.id != View.NO_ID) {
            try {
                json.put("id", view.resources.getResourceEntryName(view.id))
            } catch (e: Exception) {
                json.put("id", view.id)
            }
        }
        if (view is TextView) {
            json.put("text", view.text.toString())
        }
        return json
    }
}
