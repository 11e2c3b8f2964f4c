/*
 * Runs an offline KYC session. init checks the listener, builds one reusable Intent for
 * TorvenorActivity with OKYC mode and the config, and registers this object as the host activity's
 * result callback. start adds per-run extras and launches that Intent. onActivityResult turns the
 * returned code and extras into an OKycResponse for the listener. init must run before start, and
 * results are dropped if the weakly held listener has been collected.
 */
package `in`.torvenor.sdk.kyc

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.activity.result.contract.ActivityResultContracts

import `in`.torvenor.sdk.gateway.TorvenorActivity
import `in`.torvenor.sdk.gateway.enums.TorvenorErrorCode
import `in`.torvenor.sdk.gateway.enums.KycMode
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import `in`.torvenor.sdk.gateway.model.TorvenorException
import `in`.torvenor.sdk.kyc.offline.OKycResponseListener
import `in`.torvenor.sdk.kyc.offline.model.OKycResponse
import java.lang.ref.WeakReference

/**
 * @suppress
 */
@Keep
class TorvenorOkycSession: ActivityResultCallback<ActivityResult> {

    // # Region Constructor
    @Keep
    constructor()
    // # endregion

    private lateinit var responseListener: WeakReference<OKycResponseListener>
    /**
     * Stays null until init registers, so each start can throw INIT_NOT_CALLED instead of failing
     * on the uninitialized intent.
     */
    internal var activityLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var intent: Intent

    // # Region Methods

    @Keep
    fun init(activity: ComponentActivity,
             config: TorvenorConfig) {
        // The two-argument form needs the activity itself to be the listener, and it throws before
        // any state is set.
        if (activity !is OKycResponseListener) throw TorvenorException(TorvenorErrorCode.UNIMPLEMENTED_RESPONSE_LISTENER)
        init(activity, config, (activity as OKycResponseListener))
    }

    @Keep
    fun start() {
        if (activityLauncher == null) throw TorvenorException(TorvenorErrorCode.INIT_NOT_CALLED)
        start("", "", null, null)
    }

    // # endregion

    // # Region Helpers

    @Keep
    fun init(activity: ComponentActivity, config: TorvenorConfig, workflowResponseListener: OKycResponseListener) {
        // A null environment skips the whole block and throws INVALID_INPUT, so no listener,
        // intent or launcher is kept.
        config.environment?.let {
            this.responseListener = WeakReference(workflowResponseListener)
            intent = Intent(activity, TorvenorActivity::class.java)
            // Sets the mode on the caller's config object before it is written into the Intent.
            config.kycMode = KycMode.OKYC
            intent.putExtra("config", config)
            intent.putExtra("aar_version", "4.0.23")
            intent.putExtra("navigation_graph", 2131820544)
            // AndroidX requires this registration before the activity reaches STARTED, so init has
            // to run in onCreate or earlier.
            activityLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
        } ?: run {
            throw TorvenorException(TorvenorErrorCode.INVALID_INPUT, "Invalid value for Torvenor Environment")
        }
    }

    @Keep
    private fun start(documentId: String,
                      identifier: String,
                      tokenId: String?,
                      additionalData: HashMap<String, String>?) {
        if (activityLauncher == null) throw TorvenorException(TorvenorErrorCode.INIT_NOT_CALLED)
        // The same Intent is reused across launches, so each call overwrites the previous run's
        // extras.
        intent.putExtra("customer_identifier", identifier)
        intent.putExtra("document_id", documentId)
        intent.putExtra("token_id", tokenId)
        intent.putExtra("additional_data", additionalData)
        activityLauncher!!.launch(intent)
    }

    @Keep
    override fun onActivityResult(result: ActivityResult) {
        val data: Intent? = result.data

        val response = OKycResponse()
        val code = result.resultCode
        response.code = code
        data?.let {
            // The message comes only from the returned extras, and a null data Intent leaves it
            // null for the branches below to default.
            response.message = it.getStringExtra("message")
        }
        when (code) {
            // result code reported for a successful session
            1001 -> {
                response.message ?: kotlin.run {
                    response.message = "OKYC Success"
                }
                response.shareCode = data?.getStringExtra("share_code")
                // The typed getParcelableExtra overload exists only from API 33, so older releases
                // use the deprecated untyped call, which infers Uri from the property type.
                if (Build.VERSION.SDK_INT >= 33) {
                    response.aadhaarXML = data?.let {
                        it.getParcelableExtra("aadhaar_xml", Uri::class.java)
                    }
                } else {
                    @Suppress("DEPRECATION")
                    response.aadhaarXML = data?.getParcelableExtra("aadhaar_xml")
                }

                // get() returns null once the listener has been garbage-collected, and the
                // response is then dropped.
                responseListener.get()?.onOKycSuccess(response)
            }
            // No default message is filled in here, so message stays null unless the result
            // carried one.
            TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.errorCode -> {
                response.errorCode = code
                responseListener.get()?.onOKycFailure(response)
            }
            else -> {
                response.message ?: kotlin.run {
                    response.message = "OKYC Failure"
                }
                response.errorCode = code
                responseListener.get()?.onOKycFailure(response)
            }
        }
    }

    // # endregion

}
