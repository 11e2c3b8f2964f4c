package token

/**
 * The push service a token comes from.
 */
enum class PushService {
    FCM
}
