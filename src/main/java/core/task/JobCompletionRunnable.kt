/*
 * Runs the job's runnable and then passes the job to onComplete; every variant does the same. If
 * the runnable throws, onComplete is skipped.
 */
package core.task

import app.background.CallbackLambda

internal class JobCompletionRunnable(
    val job: Job,
    val onComplete: CallbackLambda,
    val variant: Int
) : Runnable {
    override fun run() {
        when (variant) {
            0 -> {
                job.runnable.run()
                onComplete(job)
            }
            else -> {
                job.runnable.run()
                onComplete(job)
            }
        }
    }
}
