package app.text.input

/**
 * Stand-in for androidx.emoji2's EmojiInputConnection: only what the project calls.
 */
interface EmojiInputConnection {
    fun beginBatchEdit(): Boolean

    fun endBatchEdit(): Boolean
}
