// Stand-in for WorkManager 2.8's WorkerUpdater (the build has WorkManager 2.7.1): replaces the
// stored spec and its tags in one transaction, then schedules the work again.
package app.internal

import androidx.work.Configuration
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTag

object WorkUpdater {
    @JvmStatic
    fun update(
        processor: Processor,
        workDatabase: WorkDatabase,
        configuration: Configuration,
        schedulers: List<Scheduler>,
        spec: WorkSpec,
        tags: Set<String>
    ) {
        workDatabase.runInTransaction {
            workDatabase.workSpecDao().delete(spec.id)
            workDatabase.workSpecDao().insertWorkSpec(spec)
            tags.forEach { workDatabase.workTagDao().insert(WorkTag(it, spec.id)) }
        }
        Schedulers.schedule(configuration, workDatabase, schedulers)
    }
}
