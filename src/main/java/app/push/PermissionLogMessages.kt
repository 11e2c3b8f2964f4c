package app.push

/**
 * Log messages of the notification-permission result, granted and denied.
 */
internal object PermissionLogMessages {
    val grantedLog: () -> String = { "PushBase_8.3.2_PermissionHandler onPushPermissionGranted() : " }

    val grantedErrorLog: () -> String = { "PushBase_8.3.2_PermissionHandler onPushPermissionGranted() : " }

    val deniedLog: () -> String = { "PushBase_8.3.2_PermissionHandler onPushPermissionDenied() : " }

    val deniedErrorLog: () -> String = { "PushBase_8.3.2_PermissionHandler onPushPermissionDenied() : " }
}
