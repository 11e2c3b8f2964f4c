/*
 * Builds one log text on invoke that puts a single integer beside a message picked by caseIndex.
 * The owner is cast to the type each case expects, and some cases read its tag, key action or
 * state list into the text. An owner of the wrong type makes invoke throw ClassCastException, so
 * the check happens only when the text is requested.
 */
package app.logmessages

import app.inapp.widgets.WidgetHelper
import app.debugger.DebuggerLogger
import app.campaignstate.UpdateCampaignState
import app.message.logs.PushHelper
import android.view.KeyEvent
import app.channel.MultiRoleHandler
import app.inapp.actions.InAppActionHandler
import kotlin.jvm.internal.Lambda

/**
 * Supplies a module-prefixed log message that carries a single [count] value;
 * [caseIndex] selects the message and the type of [owner].
 */
class CountLogSupplier(val count: Int, val caseIndex: Int, val owner: Any) : Lambda<Any?>(0), () -> Any? {
    /**
     * Any caseIndex above 5 or below 0 takes the campaign-state branch.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val h = owner as MultiRoleHandler
            "Core_BatchHelper getBatchData() : batch size = $count"
        }
        1 -> {
            val h = owner as PushHelper
            "PushBase_8.3.2_PushHelper updatePushPermissionRequestCount(): $count"
        }
        2 -> {
            val h = owner as InAppActionHandler
            "InApp_8.7.1_ActionHandler requestNotificationPermissionAction() : requestCount:  $count >= 2, redirecting user to Notification Settings page."
        }
        // In this case count is reported as the key code, while the action comes from the KeyEvent
        // owner.
        3 -> "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : action: ${(owner as KeyEvent).action} keyCode: $count"
        4 -> " ${(owner as WidgetHelper).tag} create() : Minimum height for widget: $count"
        5 -> "${(owner as DebuggerLogger).tag} enableDebuggerLogs(): logLevel = $count"
        else -> {
            // stateUpdates must itself be a String; any other value makes the cast throw even when
            // owner has the right type.
            val state = owner as UpdateCampaignState
            "InApp_8.7.1_UpdateCampaignState update() : State Updates: ${state.stateUpdates as String}, Count: $count"
        }
    }
}
