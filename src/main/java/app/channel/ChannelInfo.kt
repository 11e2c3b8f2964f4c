package app.channel

/**
 * A notification channel as the app describes it: id and title.
 */
data class ChannelInfo(val channelId: String, val title: String)
