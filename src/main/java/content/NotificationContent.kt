package content

/**
 * The texts of a notification: title, text and summary (blank for none).
 */
class NotificationContent(val title: CharSequence, val text: CharSequence, val summary: CharSequence)
