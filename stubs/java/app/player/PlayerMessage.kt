// Stand-in for ExoPlayer's PlayerMessage (outside-library fragment); only what the project calls.
package app.player

interface PlayerMessage {
    val target: Target
    val type: Int
    val payload: Any?

    fun markAsProcessed(isDelivered: Boolean)

    fun interface Target {
        fun handleMessage(messageType: Int, message: Any?)
    }
}
