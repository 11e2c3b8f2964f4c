package co.belrabex.hyperkyc.webCore.ui

import androidx.activity.result.ActivityResult
import co.belrabex.hyperkyc.ui.BaseActivity

/** The config-loading screen: the result of the KYC screen it started becomes its own result. */
class HKConfigLoadingActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun onActivityResultReceived(activity: HKConfigLoadingActivity, result: ActivityResult) {
            activity.setResult(result.resultCode, result.data)
            activity.finish()
        }
    }
}
