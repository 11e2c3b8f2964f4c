// Stand-in for the KYC vendor's camera view (outside code; the camera is a device): its sensor callback.
package co.belrabex.hvcamera

class HVMagicView {
    fun interface SensorCallback {
        fun onSensorCallback()
    }
}
