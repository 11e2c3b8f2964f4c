package callbacks

/**
 * Told when a piece of work ends, with the exception that stopped it or null.
 */
fun interface EventCallback {
    fun onComplete(e: Exception?)
}
