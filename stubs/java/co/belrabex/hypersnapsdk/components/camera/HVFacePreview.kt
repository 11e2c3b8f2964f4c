// Stand-in for the KYC vendor's face preview (outside code, device part: the camera): the sensor
// hook, the face state, and a still that clickPicture hands to the picture callback.
package co.belrabex.hypersnapsdk.components.camera

import co.belrabex.hypersnapsdk.components.camera.model.FaceStateUIFlow
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

class HVFacePreview {
    @JvmField var sensorEvents = 0

    val uiStateFlow = MutableStateFlow(FaceStateUIFlow.NotDetected)

    /** The still the camera "takes". */
    var still: File? = null

    var pictureCallback: ((String) -> Unit)? = null

    var isCameraOn = true
        private set

    fun clickPicture() {
        val picture = still ?: return
        pictureCallback?.invoke(picture.absolutePath)
    }

    fun stopCamera(): Boolean {
        val wasOn = isCameraOn
        isCameraOn = false
        return wasOn
    }

    companion object {
        @JvmStatic
        fun d(preview: HVFacePreview) {
            preview.sensorEvents++
        }
    }
}
