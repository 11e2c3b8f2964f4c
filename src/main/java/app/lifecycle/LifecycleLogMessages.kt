package app.lifecycle

/**
 * Log texts of the activity and application lifecycle callbacks, chosen by [messageIndex]; built
 * only when invoked.
 */
class LifecycleLogMessages(private val messageIndex: Int, private val owner: Any?) : () -> String {
    override fun invoke(): String = when (messageIndex) {
        16 -> "Core_ActivityLifecycleObserver onActivityResumed() : "
        17 -> "Core_ActivityLifecycleObserver onActivityStarted() : "
        18 -> "Core_ActivityLifecycleObserver onActivityStopped() : "
        19 -> "Core_ApplicationLifecycleObserver onCreate() : "
        20 -> "Core_ApplicationLifecycleObserver onDestroy() : "
        21 -> "Core_ApplicationLifecycleObserver onPause() : "
        22 -> "Core_ApplicationLifecycleObserver onResume() : "
        23 -> "Core_ApplicationLifecycleObserver onStart() : "
        24 -> "Core_ApplicationLifecycleObserver onStart() : failed"
        25 -> "Core_ApplicationLifecycleObserver onStop() : "
        26 -> "Core_ApplicationLifecycleObserver onStop() : failed"
        27 -> "Core_GlobalApplicationLifecycleObserver onCreate() : "
        28 -> "Core_GlobalApplicationLifecycleObserver onDestroy() : "
        29 -> "Core_GlobalApplicationLifecycleObserver onPause() : "
        30 -> "Core_GlobalApplicationLifecycleObserver onStart() : Application Is In Foreground"
        31 -> "Core_GlobalApplicationLifecycleObserver onStart() : "
        32 -> "Core_GlobalApplicationLifecycleObserver onStop() : Application Is In Background"
        else -> "Core_LifecycleObserver : "
    }

    companion object {
        val appForegroundLog = LifecycleLogMessages(30, null)
        val appForegroundErrorLog = LifecycleLogMessages(31, null)
        val appBackgroundLog = LifecycleLogMessages(32, null)
    }
}
