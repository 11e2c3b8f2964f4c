package app.plugin

import app.logging.Logger2

/**
 * Process-wide state of the Flutter plugin: its [logger].
 */
object AppContext {
    @JvmStatic
    val logger = Logger2("MoEFlutter", "", Logger2.logAdapterSet)

    fun logger() = logger
}
