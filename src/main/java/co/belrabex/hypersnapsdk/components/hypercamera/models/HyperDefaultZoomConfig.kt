/*
 * Holds zoom settings; construction throws IllegalArgumentException for a negative zoomLevel, even
 * when useZoom is false.
 */
package co.belrabex.hypersnapsdk.components.hypercamera.models

data class HyperDefaultZoomConfig(
    val useZoom: Boolean = false,
    val zoomLevel: Double = 0.0
) {
    init {
        require(zoomLevel >= 0.0) { "Zoom level must be non-negative." }
    }
}
