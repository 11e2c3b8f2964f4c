// Stand-in for the media player's extractor state (an outside library's fragment): whether it was
// released and the data it measured.
package extraction

open class ExtractionState {
    @JvmField
    var released = false

    @JvmField
    var measurementData: Any? = null
}
