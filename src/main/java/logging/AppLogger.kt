package logging

import app.logging.Logger2

/**
 * The app's own logger. [defaults] marks, bit by bit, which of the level, throwable and log data
 * take their defaults (5, none, none).
 */
object AppLogger {
    private val logger = Logger2("SahiApplication", "", Logger2.logAdapterSet)

    @JvmStatic
    fun log(logLevel: Int, throwable: Throwable?, logData: Any?, message: () -> Any?, defaults: Int) {
        val level = if (defaults and 1 != 0) 5 else logLevel
        val error = if (defaults and 2 != 0) null else throwable
        if (defaults and 4 != 0) {
            logger.log(level, error, message = message)
        } else {
            logger.log(level, error, { logData }, message)
        }
    }
}
