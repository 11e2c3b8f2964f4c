package app.model

/**
 * Kinds of push token an instance registers with the server.
 */
enum class TokenType {
    FCM,
    OEM_TOKEN
}
