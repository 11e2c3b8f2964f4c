// Stand-in for Flutter's BasicMessageChannel (Flutter's embedding is a host program no registry
// serves): only the handler and reply shapes a channel's message handler is given.
package io.flutter.plugin.common

class BasicMessageChannel private constructor() {
    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }
}
