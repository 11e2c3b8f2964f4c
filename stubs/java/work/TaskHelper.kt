// Stand-in for WorkManager's processor bookkeeping (an outside library's fragment): running work
// by id, and the listeners told when a work finishes.
package work

import util.WorkSpecUtils

class TaskHelper {
    fun interface ExecutionListener {
        fun onExecuted(id: WorkSpecUtils.WorkGenerationalId, needsReschedule: Boolean)
    }

    @JvmField val lock = Any()
    private val tasks: MutableMap<String, TaskWrapper> = HashMap()
    @JvmField val listeners: MutableList<ExecutionListener> = ArrayList()

    fun addTask(id: String, task: TaskWrapper) {
        tasks[id] = task
    }

    fun getTask(id: String): TaskWrapper? = tasks[id]

    fun removeTask(id: String): TaskWrapper? = tasks.remove(id)

    companion object {
        const val TAG = "Processor"
    }
}

class TaskWrapper(@JvmField val spec: WorkSpecUtils.WorkSpec)
