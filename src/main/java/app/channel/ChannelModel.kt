package app.channel

/**
 * A notification channel as sent to Flutter: id and title.
 */
data class ChannelModel(val channelId: String, val title: String)
