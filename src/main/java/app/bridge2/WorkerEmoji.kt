package app.bridge2

/**
 * Picks a random construction worker emoji (woman or man).
 */
object WorkerEmoji {
    fun randomWorkerEmoji(): String {
        val workerEmojis = listOf("\uD83D\uDC77\u200D\u2640\uFE0F", "\uD83D\uDC77\u200D\u2642\uFE0F")
        // Each entry spans several UTF-16 chars, so substring would split it.
        return workerEmojis.random()
    }
}
