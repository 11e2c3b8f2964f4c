package entity

/** A row of MESSAGES: a received push payload kept for the inbox until its expiry (ms). */
class InboxEntity(
    val campaignId: String,
    val tag: String,
    val receivedTime: Long,
    val message: String,
    val expiry: Long
)
