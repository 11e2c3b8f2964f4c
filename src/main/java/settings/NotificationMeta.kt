package settings

/**
 * Notification look set by the app: the small and large icon resources, whether several
 * notifications may stay in the drawer, and whether a large icon is shown.
 */
class NotificationMeta(
    val smallIcon: Int,
    val largeIcon: Int,
    val isMultipleNotificationInDrawerEnabled: Boolean,
    val isLargeIconDisplayEnabled: Boolean
)
