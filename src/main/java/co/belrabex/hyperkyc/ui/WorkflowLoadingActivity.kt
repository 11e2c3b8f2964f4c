package co.belrabex.hyperkyc.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.config.HyperKycConfig
import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperkyc.data.network.NetworkRepo
import co.belrabex.hyperkyc.databinding.HkActivityWorkflowLoadingBinding
import co.belrabex.hyperkyc.ui.models.networkUIStateFlow
import co.belrabex.hyperkyc.utils.extensions.AlertDialogClickListener
import com.google.gson.Gson

/**
 * Starts the transaction and loads the workflow config (extras [HyperKycConfig.KEY] or
 * [EXTRA_APP_ID] and [EXTRA_TRANSACTION_ID], and [EXTRA_WORKFLOW_ID]), then hands over to
 * [HKMainActivity]; offers a retry when loading fails.
 */
class WorkflowLoadingActivity : BaseActivity() {

    private lateinit var binding: HkActivityWorkflowLoadingBinding

    private var retryDialog: AlertDialog? = null

    /**
     * The session's whole config ([HyperKycConfig.KEY]), with its app key or access token; without
     * one, the app id, transaction id and language extras make it.
     */
    private val hyperKycConfig by lazy {
        intent.getSerializableExtra(HyperKycConfig.KEY) as? HyperKycConfig ?: HyperKycConfig(
            appId = intent.getStringExtra(EXTRA_APP_ID),
            transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID).orEmpty(),
            defaultLangCode = intent.getStringExtra(EXTRA_LANGUAGE),
        )
    }

    private val appId get() = hyperKycConfig.appId.orEmpty()

    private val workflowId get() = intent.getStringExtra(EXTRA_WORKFLOW_ID).orEmpty()

    private val transactionId get() = hyperKycConfig.transactionId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HkActivityWorkflowLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        InitViewsLaunchScope(this).invoke(lifecycleScope)
    }

    internal suspend fun performStartTransaction() {
        networkUIStateFlow<Result<*>> {
            Result.success(NetworkRepo.callStartTransactionAPI(appId, workflowId, transactionId))
        }.collect(PerformStartTransactionCollector(binding))
    }

    internal suspend fun loadWorkflowConfig() {
        networkUIStateFlow { NetworkRepo.callWorkflowConfigFetchAPI(appId, workflowId, cacheDir, 3600) }
            .collect(LoadWorkflowConfigCollector(this, binding))
    }

    fun showRetry(show: Boolean, errorCode: Int? = null, retryError: String? = null) {
        retryDialog?.dismiss()
        retryDialog = null
        if (show) {
            retryDialog = AlertDialog.Builder(this)
                .setMessage(retryError)
                .setCancelable(false)
                .setPositiveButton(R.string.hk_retry, AlertDialogClickListener({ initViews() }, 0))
                .setNegativeButton(
                    android.R.string.cancel,
                    AlertDialogClickListener({ ShowRetryFinishCoroutine(this, errorCode, retryError).invoke() }, 1)
                )
                .show()
        }
    }

    /** Hands the session over to [HKMainActivity], whose result goes to whoever started this screen. */
    fun proceedToMainActivity(workflowConfig: WorkflowConfig) {
        startActivity(
            Intent(this, HKMainActivity::class.java)
                .putExtras(intent)
                .putExtra(HyperKycConfig.KEY, hyperKycConfig)
                .putExtra(HKMainActivity.EXTRA_WORKFLOW_CONFIG, Gson().toJson(workflowConfig))
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        )
        finish()
    }

    fun finishWithResult(
        status: String,
        data: Bundle? = null,
        errorCode: Int? = null,
        errorMessage: String? = null,
        cancelled: Boolean = false
    ) {
        val result = resultIntent(status, errorCode, errorMessage)
        data?.let { result.putExtras(it) }
        setResult(if (cancelled) RESULT_CANCELED else RESULT_OK, result)
        finish()
    }

    companion object {
        const val EXTRA_APP_ID = "appId"
        const val EXTRA_WORKFLOW_ID = "workflowId"
        const val EXTRA_TRANSACTION_ID = "transactionId"
        const val EXTRA_LANGUAGE = "language"
        const val EXTRA_STATUS = "status"
        const val EXTRA_ERROR_CODE = "errorCode"
        const val EXTRA_ERROR_MESSAGE = "errorMessage"

        /** The result a KYC screen finishes with: its status, and the error when there is one. */
        internal fun resultIntent(status: String, errorCode: Int?, errorMessage: String?): Intent {
            val result = Intent().putExtra(EXTRA_STATUS, status)
            errorCode?.let { result.putExtra(EXTRA_ERROR_CODE, it) }
            errorMessage?.let { result.putExtra(EXTRA_ERROR_MESSAGE, it) }
            return result
        }
    }
}
