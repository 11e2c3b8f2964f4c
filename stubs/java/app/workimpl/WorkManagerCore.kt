// Stand-in for WorkManagerImpl internals (database, trackers, task executor); only the members the project calls.
package app.workimpl

import android.content.Context
import app.coroutine.internal.TaskDispatcher

class WorkManagerCore private constructor(val context: Context) {
    val database = Database()
    val trackers: Any? = null
    val workTaskExecutor = TaskExecutor()

    class Database {
        private val store = WorkSpecStore()
        fun workSpecStore(): WorkSpecStore = store
    }

    /** Work specs by id. */
    class WorkSpecStore {
        private val specs = java.util.concurrent.ConcurrentHashMap<String, Any>()
        fun getWorkSpec(id: String): Any? = specs[id]
        fun putWorkSpec(id: String, spec: Any) { specs[id] = spec }
    }

    class TaskExecutor {
        val taskCoroutineDispatcher: Any = TaskDispatcher()
    }

    companion object {
        @Volatile private var instance: WorkManagerCore? = null

        @JvmStatic
        fun getInstance(context: Context): WorkManagerCore =
            instance ?: synchronized(this) { instance ?: WorkManagerCore(context.applicationContext ?: context).also { instance = it } }
    }
}
