package app.inapp.mapping

import app.push.PushEvent

/**
 * Plugin state of one SDK instance: events for Flutter wait in [queue] until it [isReady].
 */
class PluginInstance {
    @Volatile
    var isReady = false

    val queue: MutableList<PushEvent> = mutableListOf()
}
