// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.delegates

import android.view.View
import sdk.pendo.io.sdk.react.PlatformStateManager

class PendoViewDelegateHelper {
    /**
     * Pendo attaches its view delegates here. The stand-in tracks clicks only through
     * AccessibilityClickAction, so there is nothing to attach.
     */
    fun processView(view: View, platformStateManager: PlatformStateManager) {
    }
}
