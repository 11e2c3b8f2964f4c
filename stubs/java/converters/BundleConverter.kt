package converters

/**
 * Stand-in for the media session's item-to-Bundle converter: only what the project calls.
 */
class BundleConverter(val kind: Int) {
    fun apply(item: Any?): Any? = item
}
