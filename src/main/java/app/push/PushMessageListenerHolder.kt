package app.push

import com.moengage.pushbase.push.PushMessageListener

/**
 * The push listener of one SDK instance; the Flutter plugin replaces it with its own.
 */
class PushMessageListenerHolder {
    var pushMessageListener: PushMessageListener = PushMessageListener()
}
