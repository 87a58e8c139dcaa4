/*
 * Wraps an accessibility custom action so that performing it first records a click for the target
 * view and then runs the wrapped action. perform is the entry point. createClickAnalytic
 * serializes the view to JSON, passes the view with PlatformStateManager to the delegate helper,
 * and sends the click analytic. Only after that does it hand the same JSON to the activation
 * manager, and only if an activity is current. Any exception in that path is logged and swallowed,
 * so the wrapped action still runs.
 */
package sdk.pendo.io.accessibility

import android.os.Bundle
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import sdk.pendo.io.actions.IActivationManager
import sdk.pendo.io.analytics.AnalyticsManager
import sdk.pendo.io.delegates.PendoViewDelegateHelper
import sdk.pendo.io.logging.PendoLogger
import sdk.pendo.io.observers.ApplicationObservers
import sdk.pendo.io.sdk.react.PlatformStateManager
import sdk.pendo.io.utilities.ViewHierarchyUtility

class AccessibilityClickAction(
    private val analyticsManager: AnalyticsManager,
    private val activationManager: IActivationManager,
    private val originalCustomAction: AccessibilityNodeInfoCompat.AccessibilityActionCompat?,
    private val viewHierarchyUtility: ViewHierarchyUtility,
    private val pendoViewDelegateHelper: PendoViewDelegateHelper,
    private val applicationObservers: ApplicationObservers,
    label: CharSequence?,
    actionId: Int
) : AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionId, label) {

    companion object

    private fun createClickAnalytic(view: View) {
        try {
            val viewJSON = viewHierarchyUtility.viewToJson(view)
            pendoViewDelegateHelper.processView(view, PlatformStateManager)
            analyticsManager.sendClickAnalytic(viewJSON, false)
            // An activity being present counts as foregrounded; with none, the analytic is still
            // sent but activationManager.handleClick is skipped.
            val isForegrounded = applicationObservers.currentActivity() != null
            PendoLogger.d("Clicked view: $view")
            if (isForegrounded) {
                activationManager.handleClick(viewJSON)
            }
        } catch (e: Exception) {
            PendoLogger.e("PendoAccessibilityAction createClickAnalyticAndCheckForGuides failed " + e.message, e)
        }
    }

    /**
     * A null view skips analytics but is still passed to the wrapped action; the result is that
     * action's return value, or false when none was wrapped.
     */
    override fun perform(view: View?, arguments: Bundle?): Boolean {
        if (view != null) {
            createClickAnalytic(view)
        }

        // Delegate to the wrapped action, if any.
        return if (originalCustomAction != null)
            originalCustomAction.perform(view, arguments)
        else
            false
    }

}
