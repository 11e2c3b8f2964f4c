/*
 * Supplies a log prefix chosen by variant: 0 is execute(), 1 is executeRunnable(), 2 is submit(),
 * and any other value is submitRunnable().
 */
package core.task

import com.google.firebase.messaging.s_2

internal class TaskHandlerMethodLog(val method: s_2, val variant: Int) : () -> String {
    override fun invoke(): String {
        return when (variant) {
            0 -> "Core_TaskHandlerImpl execute() : "
            1 -> "Core_TaskHandlerImpl executeRunnable() : "
            2 -> "Core_TaskHandlerImpl submit() : "
            else -> "Core_TaskHandlerImpl submitRunnable() : "
        }
    }
}
