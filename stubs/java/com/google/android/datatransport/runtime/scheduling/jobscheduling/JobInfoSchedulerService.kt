// Stand-in for datatransport's JobInfoSchedulerService (its static `a` is an obfuscated member no
// served artifact names), a fragment of an outside library; only what the project calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService

open class JobInfoSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean = false

    override fun onStopJob(params: JobParameters?): Boolean = false

    companion object {
        @JvmField
        var a: Int = 0
    }
}
