// Stand-in for the HyperSnap SDK's camera implementation choice (the vendor's camera SDK, outside code).
package co.belrabex.hypersnapsdk.components.hypercamera.models

enum class HyperCameraSelector { LEGACY, CAMERAX }
