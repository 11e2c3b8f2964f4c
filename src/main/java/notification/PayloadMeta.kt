package notification

/** Inbox metadata of a push payload: its message [tag]. */
class PayloadMeta(val tag: String)
