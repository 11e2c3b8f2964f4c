/*
 * Runs a full KYC workflow in TorvenorActivity from either an activity or a fragment host. Each
 * init keeps the host as a weakly held WorkflowResponseListener, builds one reusable Intent with
 * the config, registers a broadcast receiver on the host activity, and registers this object as
 * the result callback. The start overloads funnel into the four-argument start, which writes
 * per-run extras and launches. onActivityResult maps the returned code and extras to a
 * WorkflowResponse. init must come before setConfig and start, and unRegisterEvent removes the
 * receiver from the activity it is given.
 */
package `in`.torvenor.sdk.kyc

import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import `in`.torvenor.sdk.gateway.TorvenorActivity
import `in`.torvenor.sdk.gateway.enums.TorvenorErrorCode
import `in`.torvenor.sdk.gateway.model.AdditionalFunctionalInterfaces
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import `in`.torvenor.sdk.gateway.model.TorvenorException
import `in`.torvenor.sdk.kyc.workflow.TorvenorStateObject
import `in`.torvenor.sdk.kyc.workflow.WorkflowResponseListener
import `in`.torvenor.sdk.kyc.workflow.model.WorkflowResponse
import java.lang.ref.WeakReference
import events.EventBroadcastReceiver

/**
 * @suppress
 */
@Keep
class TorvenorWorkflowSession : ActivityResultCallback<ActivityResult>{

    // # Region Constructor
    @Keep
    constructor()
    // # endregion

    // # Region Variables
    lateinit var responseListener: WeakReference<WorkflowResponseListener>
    /**
     * Serves as the initialized flag, because setConfig and start throw INIT_NOT_CALLED while it
     * is null.
     */
    internal var activityLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var intent: Intent
    /**
     * One receiver instance serves every filter registered in createIntent, so a single
     * unregisterReceiver call in unRegisterEvent removes all of them.
     */
    private val eventBroadcastReceiver = EventBroadcastReceiver(this)
    // # endregion

    // # Region var
    var additionalFunctionalInterfaces: AdditionalFunctionalInterfaces<TorvenorStateObject>? = null
    // # endregion

    // # Region Methods

    @Keep
    fun init(activity: ComponentActivity,
             config: TorvenorConfig) {
        // Throws before touching any state when the activity is not the listener.
        if (activity !is WorkflowResponseListener) throw TorvenorException(TorvenorErrorCode.UNIMPLEMENTED_RESPONSE_LISTENER)
        this.responseListener = WeakReference((activity as WorkflowResponseListener))
        createIntent(activity, config)
        activityLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
    }

    @Keep
    fun init(activity: ComponentActivity,
             config: TorvenorConfig,
             additionalFunctionalInterfaces: AdditionalFunctionalInterfaces<TorvenorStateObject>? = null) {

        // Assigned before createIntent because that helper reads it to decide whether to also
        // listen for toolbar click broadcasts, and null means only the gateway event filter is
        // registered.
        this.additionalFunctionalInterfaces = additionalFunctionalInterfaces
        if (activity !is WorkflowResponseListener) throw TorvenorException(TorvenorErrorCode.UNIMPLEMENTED_RESPONSE_LISTENER)
        this.responseListener = WeakReference((activity as WorkflowResponseListener))
        createIntent(activity, config)
        activityLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)

    }

    @Keep
    fun init(fragment: Fragment,
             config: TorvenorConfig) {
        if (fragment !is WorkflowResponseListener) throw TorvenorException(TorvenorErrorCode.UNIMPLEMENTED_RESPONSE_LISTENER)
        this.responseListener = WeakReference((fragment as WorkflowResponseListener))
        // requireActivity throws IllegalStateException when the fragment is not attached. The
        // Intent and receiver are tied to the host activity, while the launcher belongs to the
        // fragment.
        val activity = fragment.requireActivity()
        createIntent(activity, config)
        activityLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
    }

    @Keep
    fun init(fragment: Fragment,
             config: TorvenorConfig,
             additionalFunctionalInterfaces: AdditionalFunctionalInterfaces<TorvenorStateObject>? = null) {

        this.additionalFunctionalInterfaces = additionalFunctionalInterfaces

        if (fragment !is WorkflowResponseListener) throw TorvenorException(TorvenorErrorCode.UNIMPLEMENTED_RESPONSE_LISTENER)
        this.responseListener = WeakReference((fragment as WorkflowResponseListener))
        val activity = fragment.requireActivity()
        createIntent(activity, config)
        activityLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)

    }

    @Keep
    fun setConfig(config: TorvenorConfig) {
        // Replaces only the config extra on the existing Intent. The change takes effect on the
        // next start and does not re-register receivers or repeat the environment check.
        if (activityLauncher == null) throw TorvenorException(TorvenorErrorCode.INIT_NOT_CALLED)
        intent.putExtra("config", config)
    }

    @Keep
    fun start(documentId: String,
              identifier: String) {
        start(documentId, identifier, null)
    }

    @Keep
    fun start(documentId: String,
              identifier: String,
              tokenId: String?) {
        start(documentId, identifier, tokenId, null)
    }

    /**
     * Exceptions are swallowed, so a call for an activity where the receiver was never registered,
     * or a second call, does nothing.
     */
    fun unRegisterEvent(activity: ComponentActivity) {
        try {
            activity.unregisterReceiver(this.eventBroadcastReceiver)
        } catch (_: Exception) {

        }
    }

    // # endregion

    // # Region Helpers

    private fun createIntent(activity: ComponentActivity, config: TorvenorConfig) {
        // A null environment throws INVALID_INPUT before any Intent or receiver is created, but
        // the listener the caller already assigned stays set.
        config.environment?.let {
            intent = Intent(activity, TorvenorActivity::class.java)
            intent.putExtra("config", config)
            intent.putExtra("aar_version", "4.0.23")
            intent.putExtra("navigation_graph", 2131820547)
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            activity.registerReceiver(this.eventBroadcastReceiver, IntentFilter("in.torvenor.sdk.gateway.event"), Context.RECEIVER_NOT_EXPORTED)

            if (additionalFunctionalInterfaces != null) {
                activity.registerReceiver(this.eventBroadcastReceiver, IntentFilter("toolbar_item_click"), Context.RECEIVER_NOT_EXPORTED)
            }
        } ?: run {
            throw TorvenorException(TorvenorErrorCode.INVALID_INPUT, "Invalid value for Torvenor Environment")
        }

    }

    fun start(documentId: String,
              identifier: String,
              tokenId: String?,
              additionalData: HashMap<String, String>?) {
        if (activityLauncher == null) throw TorvenorException(TorvenorErrorCode.INIT_NOT_CALLED)
        // The Intent is shared across launches, so each start overwrites the previous extras, and
        // a null tokenId or additionalData is stored as a null extra.
        intent.putExtra("customer_identifier", identifier)
        intent.putExtra("document_id", documentId)
        intent.putExtra("token_id", tokenId)
        intent.putExtra("additional_data", additionalData)
        activityLauncher!!.launch(intent)
    }

    @Keep
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data

        val response = WorkflowResponse()
        val code = result.resultCode
        response.code = code
        data?.let {
            response.message = it.getStringExtra("message")
            // Falls back to starting_torvenor when the result has data but no screen name.
            response.screen = it.getStringExtra("screen_name") ?: "starting_torvenor"
            response.step = it.getStringExtra("step")
            response.documentId = it.getStringExtra("document_id")
            response.permissions = it.getStringArrayExtra("permissions")
            response.failingUrl = it.getStringExtra("failing_url")
            // getIntExtra returns the result code when the extra is absent, so errorCode is never
            // null whenever data is present.
            response.errorCode = it.getIntExtra("error_code", code)
            response.stackTrace = it.getStringExtra("stack_trace")
        }
        when (code) {
            // result code reported for a successful session
            1001 -> {
                response.message ?: kotlin.run {
                    response.message = "KYC Success"
                }
                responseListener.get()?.onWorkflowSuccess(response)
            }
            TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.errorCode -> {
                // Replaces any error_code extra with the result code itself.
                response.errorCode = code
                responseListener.get()?.onWorkflowFailure(response)
            }

            else -> {
                response.message ?: kotlin.run {
                    response.message = "KYC Failure"
                }
                // These defaults matter when no data came back. For example, a null intent with
                // result code 0 yields "KYC Failure", screen "starting_torvenor" and errorCode 0.
                response.screen = response.screen ?: "starting_torvenor"
                // This changes something only when data was null, because otherwise errorCode was
                // already set from the extra or the code.
                response.errorCode = response.errorCode ?: code
                responseListener.get()?.onWorkflowFailure(response)
            }
        }
    }
    // # endregion
}
