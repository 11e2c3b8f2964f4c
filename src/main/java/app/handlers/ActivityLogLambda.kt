package app.handlers

import android.app.Activity

/** Log text of an activity lifecycle callback, chosen by [id]; built only when invoked. */
class ActivityLogLambda(private val owner: Any?, private val activity: Activity, private val id: Int) : () -> String {

    constructor(activity: Activity, id: Int) : this(null, activity, id)

    override fun invoke(): String {
        val name = activity.javaClass.simpleName
        return when (id) {
            4 -> "Core_ActivityLifecycleObserver onActivityCreated() : $name"
            5 -> "Core_ActivityLifecycleObserver onActivityDestroyed() : $name"
            6 -> "Core_ActivityLifecycleObserver onActivityPaused() : $name"
            7 -> "Core_ActivityLifecycleObserver onActivityResumed() : $name"
            8 -> "Core_ActivityLifecycleObserver onActivitySaveInstanceState() : $name"
            9 -> "Core_ActivityLifecycleObserver onActivityStarted() : $name"
            10 -> "Core_ActivityLifecycleObserver onActivityStopped() : $name"
            else -> "ActivityLifecycleCallbacks : $name"
        }
    }
}
