// Stand-in for WorkManager's WorkSpec id helpers (an outside library's fragment).
package util

object WorkSpecUtils {
    class WorkSpec(@JvmField val id: String, @JvmField val generation: Int)

    data class WorkGenerationalId(val identifier: String, val generation: Int)

    fun generationalId(spec: WorkSpec): WorkGenerationalId = WorkGenerationalId(spec.id, spec.generation)
}
