// Stand-in for the KYC vendor's face preview (outside code): the sensor hook.
package co.belrabex.hypersnapsdk.components.camera

class HVFacePreview {
    @JvmField var sensorEvents = 0

    companion object {
        @JvmStatic
        fun d(preview: HVFacePreview) {
            preview.sensorEvents++
        }
    }
}
