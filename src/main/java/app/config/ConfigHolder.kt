package app.config

/**
 * The plugin's version, read once when the plugin registers its listeners.
 */
object ConfigHolder {
    @JvmField
    val version = "4.2.1"
}
