package app.push

/**
 * An event for the Flutter side, tagged with its [eventType].
 */
open class PushEvent(val eventType: PushEventType)
