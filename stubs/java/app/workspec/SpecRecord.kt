// Stand-in for WorkManager 2.8's WorkSpec.copy (the build has WorkManager 2.7.1, whose WorkSpec is
// a Java class): a copy of [spec] under [id]; the other arguments keep the spec's values.
package app.workspec

import androidx.work.impl.model.WorkSpec

object SpecRecord {
    @JvmStatic
    fun copyWithDefaults(spec: WorkSpec, id: String, vararg defaults: Any?): WorkSpec = WorkSpec(spec).apply { this.id = id }
}
