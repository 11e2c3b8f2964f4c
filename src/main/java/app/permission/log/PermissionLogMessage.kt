package app.permission.log

import com.moengage.pushbase.internal.activity.PermissionActivity

/**
 * Builds the message lazily, only when the logger asks for it. Indexes 0–9 pick a lifecycle or
 * permission step, and any other index gives a generic label.
 */
internal fun logMessage(activity: PermissionActivity, index: Int): () -> String {
    return {
        when (index) {
            0 -> activity.F + " onCreate() : "
            1 -> activity.F + " onPause() : "
            2 -> activity.F + " onResume() : "
            3 -> activity.F + " onStart() : "
            4 -> activity.F + " onStop() : "
            5 -> activity.F + " requestNotificationPermission() : Requesting permission"
            6 -> activity.F + " requestNotificationPermission() : "
            7 -> activity.F + " requestNotificationPermissionLauncher : Permission Granted."
            8 -> activity.F + " requestNotificationPermissionLauncher : Permission Denied."
            9 -> activity.F + " requestNotificationPermissionLauncher : Finishing activity."
            else -> activity.F + " () : "
        }
    }
}
