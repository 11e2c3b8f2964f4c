package viewmodels

import androidx.lifecycle.ViewModel
import `in`.torvenor.sdk.kyc.workflow.TorvenorCameraStateObject
import `in`.torvenor.sdk.kyc.workflow.TorvenorStateObject

/**
 * The workflow page's last reported state and the options of its last native capture request.
 */
class WorkflowViewModel : ViewModel() {
    var currentState: TorvenorStateObject? = null
    var cameraStateObject: TorvenorCameraStateObject? = null
}
