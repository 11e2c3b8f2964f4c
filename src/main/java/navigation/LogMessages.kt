package navigation

/**
 * Log messages of the permission-result notification (NavigationTask).
 */
object LogMessages {
    @JvmField
    val notifyFailed: () -> Any? = { "PushBase_8.3.2_PermissionHandler notifyListeners() : " }
}
