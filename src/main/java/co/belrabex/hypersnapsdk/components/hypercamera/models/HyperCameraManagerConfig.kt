/*
 * Bundles the camera selector with position, zoom and preview settings; by default it picks the
 * LEGACY selector and the back camera.
 */
package co.belrabex.hypersnapsdk.components.hypercamera.models

data class HyperCameraManagerConfig(
    val camera: HyperCameraSelector = HyperCameraSelector.LEGACY,
    val cameraPosition: HyperCameraPosition = HyperCameraPosition.BACK,
    val defaultZoom: HyperDefaultZoomConfig = HyperDefaultZoomConfig(false, 0.0),
    val hyperPreviewConfig: HyperPreviewConfig = HyperPreviewConfig()
)
