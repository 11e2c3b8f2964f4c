package app.push.logs

/**
 * Log texts of the push repository; [kind] 3 reads and 10 updates the permission request count.
 */
class RepositoryLogMessage(val owner: Any, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        3 -> "PushBase_8.3.2_LocalRepositoryImpl getPushPermissionRequestCount() : "
        else -> "PushBase_8.3.2_LocalRepositoryImpl updatePushPermissionRequestCount() : "
    }
}
