package globallog

import app.logging.LogMessageSupplier
import app.logging.Logger2

/**
 * The SDK's process-wide logger, used where no instance logger is at hand. It writes through
 * [Logger2.logAdapterSet].
 */
object GlobalLogger {
    val logger by lazy { Logger2("MoEngage", "", Logger2.logAdapterSet) }

    fun log(logLevel: Int = 5, throwable: Throwable? = null, logData: () -> Any? = LogMessageSupplier.defaultLogValueTwo, message: () -> Any?) {
        logger.log(logLevel, throwable, logData, message)
    }
}
