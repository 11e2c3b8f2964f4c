/*
 * Reports the auto-dismiss cache state for an activity, using the activity's class name as the
 * key.
 */
package app.handlers

import android.app.Activity

class ViewHandlerCacheLogLambda(val handler: InAppHandler, val activity: Activity, val logIndex: Int) : () -> String {
    override fun invoke(): String {
        when (logIndex) {
            0 -> {
                val className = activity.javaClass.name
                // With no entry for this class name, set is null and the message ends in "null"
                // instead of a size.
                val set = handler.autoDismissCache[className]
                return "InApp_8.7.1_ViewHandler autoDismissInAppIfRequired() : auto dismiss cache size for " + className + " is " + set?.size
            }
            else -> {
                // Any index other than 0 gives this text, which needs only the class name and no
                // cache lookup.
                return "InApp_8.7.1_ViewHandler clearAutoDismissCacheForActivity() : will clear all auto dismiss runnable for " + activity.javaClass.name
            }
        }
    }
}
