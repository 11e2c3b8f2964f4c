/*
 * Builds an activity lifecycle handler's log text on demand: invoke picks a line by message id and
 * reads the handler's tag, and for id 3 its activityCounter, only when called.
 */
package app.lifecycle

import app.activity.ActivityLifecycleHandler

internal class ActivityLifecycleLogMessage(
    private val handler: ActivityLifecycleHandler,
    private val messageId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Ids 6 and above, and negative ids, fall to the else text.
        return when (messageId) {
            0 -> "${handler.tag} onResume() : "
            1 -> "${handler.tag} onResume() : "
            2 -> "${handler.tag} onStart() : "
            3 -> "${handler.tag} onStop() : Activity Counter: ${handler.activityCounter}"
            4 -> "${handler.tag} onStop() : "
            5 -> "${handler.tag} processActivityStart() : "
            else -> "${handler.tag} processActivityStart() : "
        }
    }
}
