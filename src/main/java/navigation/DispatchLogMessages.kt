package navigation

/**
 * Log messages of the background event dispatch (app.internal.BackgroundEventDispatcher).
 */
object DispatchLogMessages {
    val submitStarted: () -> String = { "BackgroundEventDispatcher submitEventAsync() : submitting event" }

    val submitFailed: () -> String = { "BackgroundEventDispatcher submitEventAsync() : " }

    val flushStarted: () -> String = { "BackgroundEventDispatcher submitEventAndFlush() : submitting event and syncing data" }

    val flushFailed: () -> String = { "BackgroundEventDispatcher submitEventAndFlush() : " }
}
