// Stand-in for WorkManager's ConstraintTrackingWorker internals as the code reads them (obfuscated fields a, b, e..i);
// the real class keeps these private. Only the members the project calls.
package app.workimpl

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import java.util.UUID
import java.util.concurrent.Executor

class ConstraintTrackingWorker(
    @JvmField val a: Context,
    @JvmField val b: Params,
    @JvmField val e: WorkerParameters,
) {
    @JvmField val f = Any()
    @JvmField @Volatile var g: Boolean = false
    @JvmField val h = Future()
    @JvmField var i: ListenableWorker? = null

    /** The worker's parameters: id (a), input data (b), background executor (c), worker factory (e). */
    class Params(@JvmField val a: UUID, @JvmField val b: Input, @JvmField val c: Executor, @JvmField val e: WorkerFactory)

    /** Input data: b(key) reads a string value. */
    class Input(private val values: Map<String, Any?>) {
        fun b(key: String): String? = values[key] as? String
    }

    /** The settable result of the worker. */
    class Future {
        @Volatile var value: Any? = null
            private set
        private val listeners = ArrayList<Pair<Runnable, Executor>>()

        fun set(result: Any?) {
            val pending = synchronized(this) {
                if (value != null) return
                value = result
                ArrayList(listeners).also { listeners.clear() }
            }
            for ((r, e) in pending) e.execute(r)
        }

        fun addListener(listener: Runnable, executor: Executor) {
            synchronized(this) {
                if (value == null) { listeners.add(listener to executor); return }
            }
            executor.execute(listener)
        }
    }
}
