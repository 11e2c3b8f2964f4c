// Stand-in for WorkManager's CoroutineWorker (in work-runtime-ktx, not on the class path), with the
// obfuscated members the project calls: f the result future's state (a its value), e the job
// (b cancels it).
package androidx.work

abstract class CoroutineWorker {
    class FutureState {
        @Volatile @JvmField var a: Any? = null
    }

    class JobHandle {
        @Volatile var isCancelled = false
            private set

        fun b(cause: Throwable?) {
            isCancelled = true
        }
    }

    @JvmField val f = FutureState()
    @JvmField val e = JobHandle()
}
