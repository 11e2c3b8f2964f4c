/*
 * Lazily formats the start or stop log line for one activity, naming it by its javaClass.name.
 */
package app.lifecycle

import android.app.Activity
import app.activity.ActivityLifecycleHandler

internal class ActivityStartStopLogMessage(
    private val handler: ActivityLifecycleHandler,
    private val activity: Activity,
    private val messageId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Only id 0 gives the start line; every other id gives the stop line.
        return when (messageId) {
            0 -> "${handler.tag} onStart() :  Activity Start: ${activity.javaClass.name}"
            else -> "${handler.tag} onStop() : Activity Stopped: ${activity.javaClass.name}"
        }
    }
}
