/*
 * Wraps session termination handling in a job tagged for test in-app session termination, with
 * isBlockedJobQueue set to true, unlike the in-app tracking jobs.
 */
package app.internal

import android.content.Context
import state.SessionTerminationMeta
import core.task.Job
import app.model.SdkInstanceContext
import app.moengage.tasks.MultiTask

internal fun createSessionTerminationTask(
    context: Context,
    sdkInstance: SdkInstanceContext,
    sessionTerminationMeta: SessionTerminationMeta
): Job {
    return Job(
        tag = "TEST_IN_APP_SESSION_TERMINATION_TASK",
        isBlockedJobQueue = true,
        MultiTask(sdkInstance, context, sessionTerminationMeta, 9)
    )
}
