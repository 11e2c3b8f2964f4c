// Stand-in for the KYC vendor's liveness texture presenter (outside code): keeps the last state and callback.
package co.belrabex.hypersnapsdk.liveness.ui.texturetracker

import co.belrabex.hypersnapsdk.helpers.HVGenericCallback
import co.belrabex.hypersnapsdk.helpers.face.FaceConstants

class TexturePresenter {
    @JvmField var detectionState: FaceConstants.FaceDetectionState? = null
    @JvmField var callback: HVGenericCallback? = null

    companion object {
        @JvmStatic
        fun onDetectionState(presenter: TexturePresenter, state: FaceConstants.FaceDetectionState) {
            presenter.detectionState = state
        }

        @JvmStatic
        fun onCallbackReady(presenter: TexturePresenter, callback: HVGenericCallback) {
            presenter.callback = callback
        }
    }
}
