/*
 * Runs a web-page KYC workflow inside a WebView and answers the page's browser requests with
 * native steps. Geolocation prompts get permission and location-settings checks, file choosers get
 * camera, video or gallery flows, and a UPI app result is passed back too. The page's pending
 * WebView callbacks are kept on the shared viewModel as filePathCallback and
 * geoLocationPermissionCallback. The result handlers answer each one and then clear it. Permission
 * refusals that show a rationale end the flow through reportError and sendResult, while status
 * from the offline eKYC workflow and from the UPI app goes back to the page through postStatus.
 * All activity-result launchers are registered as fields, because the Activity Result API only
 * accepts registration before the fragment starts.
 */
package `in`.torvenor.sdk.kyc.workflow.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment.findNavController
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import `in`.torvenor.sdk.gateway.enums.TorvenorErrorCode
import `in`.torvenor.sdk.gateway.model.JSInterface
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import `in`.torvenor.sdk.gateway.viewmodel.TorvenorViewModel
import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.kyc.workflow.interfaces.AndroidKycListener
import listeners.WorkflowCloseListener
import models.AppInfo
import app.workflow.MlCameraWorkflowAction
import app.workflow.VideoActionWorkflow
import org.json.JSONObject
import com.google.android.gms.security.ProviderInstaller
import viewmodels.WorkflowViewModel
import app.internal.parseUpiResponse
import upi.TransactionStatus

/**
 * Every exit path reports back through the activity's fragment manager under the key
 * "torvenor_result".
 */
internal class WorkflowFragment : WebviewFragment(), WorkflowCloseListener {

    /**
     * Scoped to the activity, so it is shared with other fragments there. It supplies documentId
     * to sendResult and is handed to AndroidKycListener.
     */
    override val torvenorViewModel: TorvenorViewModel by activityViewModels()

    /**
     * The gallery-or-camera chooser dialog built in onShowFileChooser, kept so onStop and onStart
     * can hide it and bring it back.
     */
    private var dialog: AlertDialog? = null
    /**
     * True only when onStop dismissed a dialog that was showing at the time.
     */
    private var dialogStopped = false

    /**
     * Scoped to the parent fragment, so it lives as long as that parent does and is shared with
     * its other children. NewInstanceFactory needs WorkflowViewModel to have a no-argument
     * constructor. It holds currentState and cameraStateObject.
     */
    private val workflowViewModel: WorkflowViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { ViewModelProvider.NewInstanceFactory() }
    )

    /**
     * One builder lives for the whole fragment. requestLocationSettings adds a request to it on
     * each call, so each later check is built from every request added so far.
     */
    private val locationRequests = LocationSettingsRequest.Builder()

    /**
     * Asks for the two location permissions when neither is granted. The answer goes to
     * onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), ::onPermissionResult
    )

    /**
     * The result goes to onCameraResult, which turns it into the chooser's Uri array.
     */
    val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onCameraResult
    )

    /** The UPI app's answer is parsed and posted to the page. */
    val upiLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onUpiResult
    )

    /**
     * Launched with the chooser's own intent. onGalleryResult reads a single picked Uri.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onGalleryResult
    )

    /**
     * Launched by checkCameraPermissions with the missing camera, and for video microphone,
     * permissions. onSettingsResult handles the answer.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ::onSettingsResult
    )

    /**
     * WorkflowCloseListener entry point. It ends the flow with the given codes and no permission
     * list.
     */
    override fun close(
        responseCode: Int,
        message: String,
        errorCode: Int,
        failingUrl: String?
    ) {
        sendResult(
            _responseCode = responseCode,
            _message = message,
            _errorCode = errorCode,
            _failingUrl = failingUrl,
            _permissions = null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the message used when the user cancels this workflow.
        viewModel.setCancelMessage(R.string.offline_kyc_cancel)
        try {
            // Asks Google Play services to update the security provider. Any failure is ignored,
            // so the page still loads on devices without it.
            ProviderInstaller.installIfNeeded(requireContext())
        } catch (e: Exception) {
            // Do Nothing
        }
        // The in-app camera screen returns its file under "fileUri". A missing Uri passes null,
        // which the WebView treats as a cancelled pick. The callback is cleared so it is answered
        // only once.
        setFragmentResultListener("camera_capture") { _, bundle ->
            val uri = bundle.getParcelable<Uri>("fileUri")
            viewModel.filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
            viewModel.filePathCallback = null
        }
        // Registers AndroidKycListener for the page's script under the name "androidKycListener".
        // It gets both view models and this fragment as its close listener.
        viewModel.jsInterfaces.add(
            JSInterface(
                "androidKycListener",
                AndroidKycListener(
                    workflowViewModel, torvenorViewModel, this
                )
            )
        )
        // Listens on the activity's fragment manager, tied to this fragment's lifecycle, for the
        // offline eKYC workflow's outcome.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "offline_ekyc_workflow_result",
            this,
            ::onWorkflowResult
        )
    }

    override fun onCreateWindow(uri: Uri?, message: Message?) {
        // A window request whose Uri contains "offline-ekyc" in any case, such as
        // .../Offline-eKYC/..., opens nothing. A null Uri or any other Uri goes to the base class.
        if (uri?.toString()?.contains("offline-ekyc", ignoreCase = true) == true) {
            // Do Nothing
        } else {
            super.onCreateWindow(uri, message)
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // Stored so that answers coming later from the permission or settings results can still
        // reach the page.
        viewModel.geoLocationOrigin = origin
        viewModel.geoLocationPermissionCallback = callback
        val showsRationale =
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        val showsFineRationale =
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
        // A coarse-location rationale is checked first, then fine. In either case the page is
        // denied, with allow=false and retain=false, the user sees a toast, and the workflow ends
        // with that permission listed.
        if (showsRationale) {
            callback?.invoke(origin, false, false)
            val message = "Please allow coarse location permission"
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            reportError(
                TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.message,
                TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.errorCode,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        } else if (showsFineRationale) {
            callback?.invoke(origin, false, false)
            val message = "Please allow fine location permission"
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            reportError(
                TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.message,
                TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.errorCode,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        } else if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Reached only when neither location permission is granted. Granting either one later
            // is enough in onPermissionResult.
            val permissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            permissionLauncher.launch(permissions)
        } else {
            // At least one location permission is already held, so only the device's location
            // settings remain to be checked.
            requestLocationSettings()
        }
    }

    override fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        viewModel.filePathCallback = filePathCallback
        viewModel.fileChooserParams = fileChooserParams
        var heavyTask = false
        var isImageType = false
        fileChooserParams?.acceptTypes?.forEach {
            isImageType = isImageType || it.contains("image")
            heavyTask = heavyTask || it.contains("video")
        }
        // A capture request opens the in-app camera or video flow. It is built from the page's
        // camera options in workflowViewModel.
        if (fileChooserParams?.isCaptureEnabled == true) {
            // When permissions are missing, the callback stays pending. onSettingsResult answers
            // it with null once the camera or microphone request comes back.
            if (!checkCameraPermissions(isImageType)) {
                return
            }
            if (isImageType) {
                // cameraStateObject must be set before a capture request arrives, or this throws.
                val options = workflowViewModel.cameraStateObject!!
                val action = MlCameraWorkflowAction(
                    options.title,
                    options.description,
                    0,
                    true,
                    options.preFaceDetectMessageOne,
                    options.preFaceDetectMessageTwo,
                    options.userInstructionList.toTypedArray()
                )
                findNavController(this).navigate(action)
            } else {
                // The video flow also needs cameraStateObject to be set before the request
                // arrives.
                val options = workflowViewModel.cameraStateObject!!
                val action = VideoActionWorkflow(
                    options.method,
                    options.otp,
                    options.otpTextMessage,
                    options.otpAudioMessage,
                    options.video_length,
                    options.preFaceDetectMessageOne,
                    options.preFaceDetectMessageTwo,
                    options.userInstructionList.toTypedArray(),
                    options.description,
                    options.type_instruction,
                    options.type_instruction_description
                )
                findNavController(this).navigate(action)
            }
        } else {
            if (isImageType) {
                // Without capture, an image request lets the user choose between the gallery and
                // the in-app camera.
                val builder = MaterialAlertDialogBuilder(requireContext())
                builder.setTitle(R.string.offline_kyc_title)
                // The gallery uses the intent the WebView built from the page's accept types.
                builder.setNegativeButton(R.string.offline_kyc_gallery) { _, _ ->
                    galleryLauncher.launch(fileChooserParams?.createIntent())
                }
                builder.setPositiveButton(R.string.offline_kyc_camera) { _, _ ->
                    if (checkCameraPermissions(isImageType)) {
                        findNavController(this).navigate(R.id.action_workflow_to_cameraCaptureFragment)
                    }
                }
                dialog = builder.show()
                // Backing out of the dialog answers the page with null, so the chooser reports a
                // cancelled pick.
                dialog!!.setOnCancelListener { filePathCallback?.onReceiveValue(null) }
            } else {
                // A null currentState or screen makes equals false, so the gallery opens. Only the
                // exact screen "offline_kyc" goes to the camera screen.
                val screen = workflowViewModel.currentState?.screen
                if (screen.equals("offline_kyc")) {
                    findNavController(this).navigate(R.id.action_workflow_to_cameraCaptureFragment)
                } else {
                    val intent = fileChooserParams?.createIntent()
                    galleryLauncher.launch(intent)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A dialog that onStop closed comes back, so the page's chooser still gets its answer.
        if (dialogStopped) {
            dialogStopped = false
            dialog?.show()
        }
    }

    override fun onStop() {
        // Read before dismiss, because dismissing sets isShowing to false.
        dialogStopped = dialog?.isShowing == true
        dialog?.dismiss()
        super.onStop()
    }

    private fun onPermissionResult(map: Map<String, Boolean?>) {
        // Either location permission is enough to go on to the settings check.
        if (map[Manifest.permission.ACCESS_COARSE_LOCATION] == true || map[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            requestLocationSettings()
        } else {
            // With neither granted, the page is denied, the user sees a toast, and the workflow
            // ends with a permissions error.
            viewModel.geoLocationPermissionCallback?.invoke(
                viewModel.geoLocationOrigin, false, false
            )
            val message = "Please allow location permission"
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            reportError(
                TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.message,
                TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.errorCode,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
    }

    private fun onWorkflowResult(key: String, bundle: Bundle) {
        // Keys missing from the bundle read as 0, null and false.
        postStatus(
            bundle.getInt("statusCode"),
            bundle.getString("message"),
            bundle.getBoolean("status")
        )
    }

    private fun onSettingsResult(map: Map<String, Boolean?>) {
        // This branch handles location keys. A camera or microphone key answers the chooser with
        // null whether or not it was granted, so the page sees a cancelled pick and must open the
        // chooser again to reach the camera.
        if (map[Manifest.permission.ACCESS_COARSE_LOCATION] == true || map[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            requestLocationSettings()
        } else if (map.containsKey(Manifest.permission.CAMERA) || map.containsKey(Manifest.permission.RECORD_AUDIO)) {
            viewModel.filePathCallback?.onReceiveValue(null)
            viewModel.filePathCallback = null
        }
    }

    private fun requestLocationSettings() {
        val client = LocationServices.getSettingsClient(requireContext())
        // Balanced-power accuracy with a 60000 ms, or one minute, update interval.
        val request =
            LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 60000L).build()
        locationRequests.addLocationRequest(request)
        val task = client.checkLocationSettings(locationRequests.build())
        // The settings check runs asynchronously. Success grants the page location without
        // retaining it.
        task.addOnSuccessListener {
            viewModel.geoLocationPermissionCallback?.invoke(
                viewModel.geoLocationOrigin, true, false
            )
        }
        task.addOnFailureListener(::onLocationSettingsFailed)
    }

    /**
     * The exception is not inspected, so any settings failure denies the page location.
     */
    private fun onLocationSettingsFailed(apiException: Exception) {
        viewModel.geoLocationPermissionCallback?.invoke(
            viewModel.geoLocationOrigin, false, false
        )
    }

    /**
     * Returns true only when every needed permission is already granted. Images need CAMERA, and
     * video also needs RECORD_AUDIO. For example, video with the camera granted, the microphone
     * not, and no rationale launches a request for [RECORD_AUDIO] and returns false.
     */
    private fun checkCameraPermissions(imageRequired: Boolean): Boolean {
        val permissions = mutableListOf(Manifest.permission.CAMERA)
        if (!imageRequired) {
            permissions.add(Manifest.permission.RECORD_AUDIO)
        }
        val rationales = mutableListOf<String>()
        val granted = mutableListOf<String>()
        permissions.forEach { permission ->
            if (shouldShowRequestPermissionRationale(permission)) {
                rationales.add(permission)
            }
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                granted.add(permission)
            }
        }
        // Leaves only the permissions still missing.
        permissions.removeAll(granted)
        // A rationale takes precedence: the workflow ends with those permissions reported and no
        // request is launched.
        if (rationales.size > 0) {
            val message = "Please allow camera/microphone permission"
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            reportError(
                TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.message,
                TorvenorErrorCode.TORVENOR_PERMISSIONS_REQUIRED.errorCode,
                rationales.toTypedArray()
            )
        } else if (permissions.size == 0) {
            return true
        } else {
            val patchWebNavigationRequest = permissions.toTypedArray()
            settingsLauncher.launch(patchWebNavigationRequest)
        }
        return false
    }

    private fun sendResult(
        _responseCode: Int,
        _message: String?,
        _errorCode: Int,
        _failingUrl: String?,
        _permissions: Array<String>?
    ) {
        // Stops the back-press callback from intercepting back presses once a result has been
        // sent.
        onBackPressedCallback?.isEnabled = false
        // Screen name and step come from currentState and are null when no state has been set.
        val bundle = bundleOf(
            "document_id" to torvenorViewModel.documentId,
            "message" to _message,
            "last_state" to workflowViewModel.currentState,
            "screen_name" to workflowViewModel.currentState?.screen,
            "step" to workflowViewModel.currentState?.step,
            "response_code" to _responseCode,
            "permissions" to _permissions,
            "error_code" to _errorCode,
            "failing_url" to _failingUrl
        )
        // Set on the activity's fragment manager, so a listener outside this fragment's parent
        // receives it.
        requireActivity().supportFragmentManager.setFragmentResult("torvenor_result", bundle)
    }

    /**
     * The same code is used as both response code and error code. The failing URL is the current
     * page address from viewModel.getUrl.
     */
    fun reportError(
        _message: String,
        torvenorErrorCode: Int,
        _permissions: Array<String>?
    ) = sendResult(
        torvenorErrorCode,
        _message,
        torvenorErrorCode,
        viewModel.getUrl(torvenorViewModel, requireContext()),
        _permissions
    )

    /**
     * Android 13 and later take the flags object, and older versions take a plain int. Both return
     * null when the fragment has no context.
     */
    fun queryActivities(i: Intent): List<ResolveInfo>? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context?.packageManager?.queryIntentActivities(
                i,
                PackageManager.ResolveInfoFlags.of(0)
            )
        } else {
            return context?.packageManager?.queryIntentActivities(
                i,
                0
            )
        }
    }

    /**
     * getApplicationInfo and getPackageInfo throw for a package that is not installed, and nothing
     * here catches it.
     */
    fun getAppInfo(packageName: String): AppInfo {
        val appInfo = AppInfo()
        appInfo.packageName = ""
        appInfo.appName = ""
        appInfo.versionName = ""
        appInfo.packageName = packageName
        val pInfo: ApplicationInfo?
        appInfo.appName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pInfo =
                    context
                        ?.packageManager
                        ?.getApplicationInfo(
                            packageName,
                            PackageManager.ApplicationInfoFlags.of(0)
                        )
                // Calling toString on a null label gives the text "null", for example when the
                // fragment has no context.
                pInfo?.let { context?.packageManager?.getApplicationLabel(it) }.toString()
            } else {
                pInfo =
                    context?.packageManager?.getApplicationInfo(
                        packageName,
                        0
                    )
                pInfo?.let { context?.packageManager?.getApplicationLabel(it) }.toString()
            }
        val packageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context?.packageManager?.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context?.packageManager?.getPackageInfo(
                    packageName,
                    0
                )
            }
        // A missing versionName also becomes the text "null".
        appInfo.versionName = packageInfo?.versionName.toString()
        appInfo.versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo?.longVersionCode ?: 0L else packageInfo?.versionCode?.toLong() ?: 0L
        return appInfo
    }

    fun postStatus(status: Int, message: String?, error: Boolean) {
        // The error flag is written as "status". For example, a successful UPI result posts
        // retryResponse({"status":true,"message":"txnId=..&...","statusCode":1001}).
        val result = JSONObject()
        result.put("status", error)
        result.put("message", message)
        result.put("statusCode", status)
        // Posted to the main looper because evaluateJavascript must run on the UI thread. Nothing
        // runs if the binding or WebView is already gone.
        Handler(Looper.getMainLooper()).post { // `this` is passed along
            binding?.webView?.evaluateJavascript("retryResponse($result)") { _: String? -> }
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        val data = result.data
        // A cancelled result or one without data answers the chooser with null.
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            viewModel.filePathCallback?.onReceiveValue(null)
            viewModel.filePathCallback = null
        } else {
            viewModel.filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(result.resultCode, data)
            )
            viewModel.filePathCallback = null
        }
    }

    private fun onUpiResult(result: ActivityResult) {
        // The UPI app answers "txnId=..&responseCode=..&Status=.." in "response". No answer, or
        // one that does not parse, counts as a failed transaction; the page gets the answer as is.
        val response = result.data?.getStringExtra("response")
        val details = try { response?.let { parseUpiResponse(it) } } catch (e: Exception) { null }
        // Any status other than SUCCESS, or no parsed details at all, posts 1002 with the flag
        // false. SUCCESS posts 1001 with true.
        val success = details?.transactionStatus == TransactionStatus.SUCCESS
        postStatus(if (success) 1001 else 1002, response, success)
    }

    private fun onGalleryResult(result: ActivityResult) {
        // Only the single Uri in the intent's data is read, so items returned through ClipData are
        // not passed on.
        val data: Uri?
        if (result.resultCode == Activity.RESULT_OK) {
            data = result.data?.data
        } else {
            data = null
        }
        if (data == null) {
            viewModel.filePathCallback?.onReceiveValue(null)
            viewModel.filePathCallback = null
        }
        if (data != null) {
            viewModel.filePathCallback?.onReceiveValue(arrayOf(data))
            viewModel.filePathCallback = null
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
