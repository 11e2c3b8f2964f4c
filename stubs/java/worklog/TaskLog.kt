// Stand-in for WorkManager's Logger (an outside library's fragment).
package worklog

import android.util.Log

class TaskLog private constructor() {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val INSTANCE = TaskLog()
        fun instance(): TaskLog = INSTANCE
    }
}
