/*
 * Fans one log call out to a synchronized set of adapters, evaluating the message and data lambdas
 * only for adapters whose isLoggable accepts the level. The companion keeps a shared adapter set
 * seeded with a mode-0 PlatformLogAdapter. It also has static helpers that forward to GlobalLogger
 * or apply mask-selected defaults.
 */
package app.logging

import globallog.GlobalLogger
import remotelog.KeyValuePair
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet

/**
 * Logger that forwards messages to every registered [LogAdapter].
 */
class Logger2(
    val tag: String,
    val subTag: String,
    logAdapters: Set<LogAdapter>
) {
    /**
     * Copies logAdapters, so later changes to the passed set do not reach this logger; insertion
     * order is kept.
     */
    val adapters: MutableSet<LogAdapter> = Collections.synchronizedSet(LinkedHashSet<LogAdapter>()).apply {
        addAll(logAdapters)
    }

    fun log(logLevel: Int = 5, throwable: Throwable? = null, logData: () -> Any? = LogMessageSupplier.defaultLogValueTwo, message: () -> Any?) {
        try {
            // A synchronized set must be locked by hand while iterating. The single try around the
            // loop means an exception from one adapter, or a failed cast, skips the remaining
            // adapters and is swallowed. The lambdas run again for each accepting adapter.
            synchronized(adapters) {
                adapters.forEach {
                    if (it.isLoggable(logLevel)) {
                        @Suppress("UNCHECKED_CAST")
                        it.log(logLevel, tag, subTag, message() as String, logData() as List<KeyValuePair>, throwable)
                    }
                }
            }
        } catch (t: Throwable) {
        }
    }

    companion object {
        val logAdapterSet = HashSet<LogAdapter>()

        init {
            try {
                logAdapterSet.add(PlatformLogAdapter(0))
            } catch (t: Throwable) {
            }
        }

        @JvmStatic
        fun print(message: () -> Any?) {
            GlobalLogger.log(message = message)
        }

        @JvmStatic
        fun print(logLevel: Int = 5, throwable: Throwable? = null, message: () -> Any?) {
            GlobalLogger.log(logLevel, throwable, message = message)
        }

        /**
         * Logs through [logger]. Set bits 0, 1 and 2 of [mask] give logLevel, throwable and logData
         * their defaults.
         */
        @JvmStatic
        fun log(logger: Logger2, logLevel: Int = 5, throwable: Throwable? = null, logData: (() -> Any?)? = null, info: () -> Any?, mask: Int = 0) {
            // For mask 5 the level becomes 5 and logData the default empty list, while throwable
            // is kept. A null logData also gets the default.
            logger.log(
                if (mask and 1 != 0) 5 else logLevel,
                if (mask and 2 != 0) null else throwable,
                if (mask and 4 != 0 || logData == null) LogMessageSupplier.defaultLogValueTwo else logData,
                info
            )
        }
    }
}
