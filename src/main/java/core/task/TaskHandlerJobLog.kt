/*
 * Supplies queue log texts chosen by variant, each naming the job's tag. Variants 0 and 1 report
 * execute() adding or refusing the job, 2 reports removal on completion, 3 reports submit() adding
 * it, and any other refuses it.
 */
package core.task

import com.google.firebase.messaging.s_2

internal class TaskHandlerJobLog(val handler: s_2, val job: Job, val variant: Int) : () -> String {
    override fun invoke(): String {
        return when (variant) {
            0 -> "Core_TaskHandlerImpl execute() : Job with tag ${job.tag} added to queue"
            1 -> "Core_TaskHandlerImpl execute() : Job with tag ${job.tag} cannot be added to queue"
            2 -> "Core_TaskHandlerImpl onJobComplete() : Job with tag ${job.tag} removed from the queue"
            3 -> "Core_TaskHandlerImpl submit() : Job with tag ${job.tag} added to queue"
            else -> "Core_TaskHandlerImpl submit() : Job with tag ${job.tag} cannot be added to queue"
        }
    }
}
