package app.logging

import remotelog.KeyValuePair

/**
 * A sink of [Logger2] messages.
 */
interface LogAdapter {
    fun isLoggable(logLevel: Int): Boolean

    fun log(logLevel: Int, tag: String, subTag: String, message: String, logData: List<KeyValuePair>, throwable: Throwable?)
}
