package app.handlers

import android.app.Activity

/**
 * Log text of the view handler's activity steps; index 1 is the clean-up of a destroyed activity.
 */
class ViewHandlerActivityLogLambda(
    val viewHandler: InAppHandler,
    val activity: Activity,
    val caseIndex: Int,
) : () -> String {
    override fun invoke(): String =
        when (caseIndex) {
            1 -> "InApp_8.7.1_ViewHandler clearAutoDismissCacheForActivity() : ${activity.javaClass.name}"
            else -> "InApp_8.7.1_ViewHandler ${activity.javaClass.name}"
        }
}
