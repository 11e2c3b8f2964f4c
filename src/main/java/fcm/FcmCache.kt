package fcm

import com.moengage.pushbase.listener.TokenAvailableListener

/**
 * Process-wide FCM state: the listeners told of each new push token.
 */
object FcmCache {
    @JvmField
    val tokenListeners = LinkedHashSet<TokenAvailableListener>()
}
