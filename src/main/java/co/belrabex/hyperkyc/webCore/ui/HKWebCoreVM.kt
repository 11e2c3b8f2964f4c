package co.belrabex.hyperkyc.webCore.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.utils.stateHandler.LowMemoryStateHandler
import com.google.gson.Gson

/** HKWebCoreActivity's view model; the session config comes from the activity's intent extras. */
class HKWebCoreVM(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {

    val hyperKycConfig: HyperKycConfig = requireNotNull(savedStateHandle.get(HyperKycConfig.KEY))

    val lowMemoryStateHandler = LowMemoryStateHandler(application.filesDir)

    /** The script that starts the web SDK in the web-core page with this session's config. */
    fun initWebSDKJS(): String = "HyperKYCModule.init(${Gson().toJson(hyperKycConfig)})"
}
