// Stand-in for the HyperSnap SDK's camera position (the vendor's camera SDK, outside code).
package co.belrabex.hypersnapsdk.components.hypercamera.models

enum class HyperCameraPosition { FRONT, BACK }
