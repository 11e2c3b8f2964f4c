package app.tracking

import android.app.Activity
import app.handlers.ActivityProvider
import app.model.SdkInstanceContext
import java.lang.ref.WeakReference

/** Keeps the resumed activity as the current one, for the in-app views to attach to. */
internal object ActivityTracker {
    fun onResume(activity: Activity, sdkInstance: SdkInstanceContext) {
        ActivityProvider.currentActivity = WeakReference(activity)
    }
}
