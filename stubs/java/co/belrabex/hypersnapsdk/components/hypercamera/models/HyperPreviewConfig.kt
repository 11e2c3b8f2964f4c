// Stand-in for the HyperSnap SDK's preview config (the vendor's camera SDK, outside code): no settings.
package co.belrabex.hypersnapsdk.components.hypercamera.models

class HyperPreviewConfig
