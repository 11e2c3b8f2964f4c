package co.belrabex.hyperkyc.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig
import co.belrabex.hyperkyc.core.hv.models.HSUIConfig
import co.belrabex.hyperkyc.core.hv.uiConfigUtil
import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperkyc.data.models.state.TransactionStateResponse
import co.belrabex.hyperkyc.databinding.HkActivityMainBinding
import co.belrabex.hyperkyc.ui.models.FinishWithResultEvent
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import co.belrabex.hyperkyc.utils.extensions.AlertDialogClickListener
import co.belrabex.hyperkyc.utils.stateHandler.LowMemoryStateHandler
import co.belrabex.hypersnapsdk.utils.HyperSnapUIConfigUtil
import com.google.gson.Gson
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * The KYC session's main screen: fetches the remote, default remote, text, UI and transaction-state
 * configs for the workflow WorkflowLoadingActivity loaded, then shows the loading screen; finishes
 * on [MainVM.finishWithResultFlow] events.
 */
class HKMainActivity : BaseActivity() {

    internal lateinit var binding: HkActivityMainBinding

    private val mainVM by lazy { ViewModelProvider(this).get(MainVM::class.java) }

    private val lowMemoryStateHandler by lazy { LowMemoryStateHandler(filesDir) }

    private var retryDialog: AlertDialog? = null

    var uiColorConfigData = HSUIConfig()

    /** The configs fetched for the workflow's modules. */
    var remoteConfig: HSRemoteConfig? = null
    var defaultRemoteConfig: Serializable? = null
    var transactionState: TransactionStateResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HkActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mainVM.hyperKycConfig = HyperKycConfig(
            transactionId = intent.getStringExtra(WorkflowLoadingActivity.EXTRA_TRANSACTION_ID).orEmpty(),
            appId = intent.getStringExtra(WorkflowLoadingActivity.EXTRA_APP_ID),
            defaultLangCode = intent.getStringExtra(WorkflowLoadingActivity.EXTRA_LANGUAGE),
        )
        mainVM.workflowConfig = Gson().fromJson(intent.getStringExtra(EXTRA_WORKFLOW_CONFIG), WorkflowConfig::class.java)
        lifecycleScope.launch {
            mainVM.finishWithResultFlow.collect(FinishWithResultCollector<Any>(this, this@HKMainActivity))
        }
        lifecycleScope.launch { startFlow() }
    }

    internal suspend fun startFlow() {
        remoteConfig = awaitCollected<HSRemoteConfig> { mainVM.remoteConfigFlow(cacheDir).collect(RemoteConfigCollector<Any>(this, binding, it)) }
        defaultRemoteConfig = awaitCollected<Serializable> {
            mainVM.defaultRemoteConfigFlow(cacheDir).collect(DefaultRemoteConfigCollector<Any>(this, binding, it))
        }
        val textConfigs = awaitCollected<Map<String, Map<String, Any>>> {
            mainVM.textConfigsFlow(cacheDir).collect(TextConfigsCollector<Any>(this, binding, it))
        }
        awaitCollected<HSUIConfig?> { mainVM.uiConfigsFlow(cacheDir).collect(UIConfigsCollector<Any>(this, binding, it)) }
        mainVM.uiConfigData = uiColorConfigData
        storeUIConfig()
        transactionState = awaitCollected<TransactionStateResponse?> {
            mainVM.transactionStateFlow(cacheDir).collect(TransactionStateCollector<Any>(this, binding, it))
        }
        binding.lavLoader.isVisible = false
        val loadingTexts = textConfigs[LOADING_TEXT_CONFIGS]?.mapValues { it.value.toString() } ?: emptyMap()
        HyperSnapUIConfigUtil.getInstance().textConfig = loadingTexts
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, LoadingFragment().apply {
                arguments = bundleOf(LoadingFragment.ARG_KEY_TEXT_CONFIGS to HashMap(loadingTexts))
            })
            .commit()
    }

    // Runs the collecting [block] and suspends until its collector resumes the continuation.
    private suspend fun <T> awaitCollected(block: suspend (Continuation<T>) -> Unit): T =
        suspendCoroutine { continuation -> lifecycleScope.launch { block(continuation) } }

    internal suspend fun storeUIConfig() {
        lowMemoryStateHandler.storeUIConfig(uiColorConfigData)
    }

    fun showRetry(show: Boolean) {
        retryDialog?.dismiss()
        retryDialog = null
        if (show) {
            retryDialog = AlertDialog.Builder(this)
                .setMessage(R.string.hk_api_error_message)
                .setCancelable(false)
                .setPositiveButton(R.string.hk_retry, AlertDialogClickListener({ lifecycleScope.launch { startFlow() } }, 0))
                .show()
            customiseRetryButton()
        }
    }

    fun customiseRetryButton() {
        retryDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.let { uiConfigUtil.customiseBrandingColor(it) }
    }

    fun finishWithResult(event: FinishWithResultEvent) {
        val result = WorkflowLoadingActivity.resultIntent(event.status, event.errorCode, event.errorMessage)
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        const val EXTRA_WORKFLOW_CONFIG = "workflowConfig"

        /** The text configs' screen whose texts the loading screen shows. */
        private const val LOADING_TEXT_CONFIGS = "loading"
    }
}
