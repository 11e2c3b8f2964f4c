package co.belrabex.hyperkyc.webCore.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import co.belrabex.hyperkyc.ui.BaseActivity

/** The config-loading screen: the result of the KYC screen it started becomes its own result. */
class HKConfigLoadingActivity : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    private val webCoreLauncher = registerForActivityResult(
        StartActivityForResult(), HKActivityResultCallback(this, 2) as ActivityResultCallback<ActivityResult>
    )

    /**
     * Starts the web-core screen with this session's extras (its HyperKycConfig), once: a recreated
     * screen still gets its result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) webCoreLauncher.launch(Intent(this, HKWebCoreActivity::class.java).putExtras(intent))
    }

    companion object {
        @JvmStatic
        fun onActivityResultReceived(activity: HKConfigLoadingActivity, result: ActivityResult) {
            activity.setResult(result.resultCode, result.data)
            activity.finish()
        }
    }
}
