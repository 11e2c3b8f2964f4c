package app.message.logs

/**
 * Whether a loaded image is kept in [MemoryCache].
 */
enum class CacheStrategy {
    MEMORY,
    NONE
}
