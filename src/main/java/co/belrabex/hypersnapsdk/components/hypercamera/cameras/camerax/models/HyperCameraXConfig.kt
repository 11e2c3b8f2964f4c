/*
 * Holds the camera component's settings: which side to open, the starting zoom and the preview
 * options, each with a default so callers pass only what they change.
 */
package co.belrabex.hypersnapsdk.components.hypercamera.cameras.camerax.models

import co.belrabex.hypersnapsdk.components.hypercamera.models.HyperCameraPosition
import co.belrabex.hypersnapsdk.components.hypercamera.models.HyperDefaultZoomConfig
import co.belrabex.hypersnapsdk.components.hypercamera.models.HyperPreviewConfig

/**
 * The default zoom is off at level 0.0, which passes HyperDefaultZoomConfig's non-negative check.
 */
data class HyperCameraXConfig(
    val cameraPosition: HyperCameraPosition = HyperCameraPosition.BACK,
    val defaultZoom: HyperDefaultZoomConfig = HyperDefaultZoomConfig(false, 0.0),
    val hyperPreviewConfig: HyperPreviewConfig = HyperPreviewConfig()
)
