/*
 * Builds the removeAutoDismissRunnable log text, naming the campaign id held in AutoDismissState.
 * Index 0 and every other caseIndex value produce identical text.
 */
package app.handlers

import state.AutoDismissState
import kotlin.jvm.internal.Lambda

class ViewHandlerAutoDismissLog(
    val viewHandler: InAppHandler,
    val autoDismissState: AutoDismissState,
    val caseIndex: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        when (caseIndex) {
            0 -> {
                "InApp_8.7.1_ViewHandler removeAutoDismissRunnable() : removing callback for ${autoDismissState.campaignId}"
            }

            else -> {
                "InApp_8.7.1_ViewHandler removeAutoDismissRunnable() : removing callback for ${autoDismissState.campaignId}"
            }
        }
}
