package app.pushpayload

/**
 * Display features of a push campaign: large icon, auto dismiss (epoch seconds, -1 for none) and
 * how the notification is shown, cached and dismissed.
 */
class AddOnFeatures(
    val largeIconUrl: String,
    val autoDismissTime: Long,
    val shouldDismissOnClick: Boolean,
    val shouldShow: Boolean,
    val useMemoryCache: Boolean,
    val shouldIgnoreDismiss: Boolean
)
