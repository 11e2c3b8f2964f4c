/*
 * Supplies a log prefix: variant 0 gives the execute() text, and any other variant gives the
 * submit() text.
 */
package core.task

import app.channel.Pair2

internal class AsyncHandlerLog(val owner: Pair2, val variant: Int) : () -> String {
    override fun invoke(): String {
        return when (variant) {
            0 -> "Core_AsyncHandler execute() : "
            else -> "Core_AsyncHandler submit() : "
        }
    }
}
