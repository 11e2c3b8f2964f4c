package `in`.torvenor.sdk.kyc.workflow.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import com.fenralin.sahi_trade_app.R
import android.webkit.GeolocationPermissions
import androidx.navigation.fragment.NavHostFragment
import `in`.torvenor.sdk.gateway.TorvenorActivity
import `in`.torvenor.sdk.gateway.enums.TorvenorEnvironment
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import `in`.torvenor.sdk.kyc.cropper.TorvenorCropImageActivity
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import `in`.torvenor.sdk.kyc.workflow.interfaces.AndroidKycListener
import org.json.JSONArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testutil.takePhoto

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkflowFragmentTest {

    private fun startWorkflow(): Pair<TorvenorActivity, WorkflowFragment> {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), TorvenorActivity::class.java)
            .putExtra("config", TorvenorConfig().apply { environment = TorvenorEnvironment.SANDBOX })
            .putExtra("navigation_graph", 2131820547)
            .putExtra("document_id", "DID9")
            .putExtra("customer_identifier", "user@example.com")
        val activity = Robolectric.buildActivity(TorvenorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        return activity to host.childFragmentManager.primaryNavigationFragment as WorkflowFragment
    }

    @Test
    fun workflowPageBridgeReportsStateUpiAppsAndResults() {
        val (activity, fragment) = startWorkflow()
        val webView = fragment.binding!!.webView
        val bridge = shadowOf(webView).getJavascriptInterface("androidKycListener") as AndroidKycListener

        bridge.setCurrentState("""{"screen":"selfie","step":"2"}""")
        assertEquals("selfie", fragment.torvenorViewModel.currentState.get()?.screen)

        // Installed UPI apps come back to the page as JSON.
        val pm = shadowOf(activity.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "com.phonepe.app"; versionName = "5.1"
            applicationInfo = ApplicationInfo().apply { packageName = "com.phonepe.app"; name = "PhonePe" }
        })
        pm.addActivityIfNotPresent(ComponentName("com.phonepe.app", "com.phonepe.app.Pay"))
        pm.addIntentFilterForActivity(ComponentName("com.phonepe.app", "com.phonepe.app.Pay"),
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("upi"); addCategory(Intent.CATEGORY_DEFAULT) })
        val apps = JSONArray(bridge.getInstalledApps("upi://pay?pa=shop@upi&am=10"))
        assertEquals("com.phonepe.app", apps.getJSONObject(0).getString("package_name"))
        assertEquals(1, apps.length())

        // A UPI app that is not there is reported back to the page.
        bridge.openUpiIntent("com.example.missing", "upi://pay?pa=shop@upi")
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"statusCode\":1101"))

        // The UPI app's answer is parsed and reaches the page.
        bridge.openUpiIntent("com.phonepe.app", "upi://pay?pa=shop@upi&am=10")
        val upi = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.phonepe.app", upi.intent.`package`)
        shadowOf(activity).receiveResult(upi.intent, Activity.RESULT_OK,
            Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=R1"))
        ShadowLooper.idleMainLooper()
        val upiAnswer = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(upiAnswer, upiAnswer.contains("\"statusCode\":1001") && upiAnswer.contains("txnId=T1"))

        // External links open outside.
        bridge.openExternalLink("https://example.com/terms")
        assertEquals("https://example.com/terms", shadowOf(activity).nextStartedActivity.dataString)

        // Page geolocation without the permission asks for it; a refusal ends with 1008.
        var answer: Boolean? = null
        fragment.onGeolocationPermissionsShowPrompt("https://ext.torvenor.in",
            GeolocationPermissions.Callback { _, allow, _ -> answer = allow })
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { -1 })
        ShadowLooper.idleMainLooper()
        assertEquals(false, answer)
        assertEquals(1008, shadowOf(activity).resultCode)
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(activity).resultIntent.getStringArrayExtra("permissions"))
        assertTrue(activity.isFinishing)

        // The page's success ends the activity with 1001 and the document id.
        val (second, secondFragment) = startWorkflow()
        (shadowOf(secondFragment.binding!!.webView).getJavascriptInterface("androidKycListener") as AndroidKycListener).onSuccess()
        assertEquals(1001, shadowOf(second).resultCode)
        assertEquals("DID9", shadowOf(second).resultIntent.getStringExtra("document_id"))
    }

    private fun imageChooser(capture: Boolean) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = capture
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    }

    @Test
    fun pagePhotoCaptureOpensTheCameraScreenWhoseFileAnswersThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (activity, fragment) = startWorkflow()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val answers = mutableListOf<Array<Uri>?>()

        // The page asks for a photo with capture: the native camera screen opens.
        (shadowOf(fragment.binding!!.webView).getJavascriptInterface("androidKycListener") as AndroidKycListener)
            .startNativeCamera("""{"type":"image","title":"Selfie","description":"Look at the camera","sub_actions":[]}""")
        fragment.onShowFileChooser(ValueCallback { answers += it }, imageChooser(capture = true))
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.mlCameraFragment, host.navController.currentDestination!!.id)

        // The photo taken with the shutter answers the page's chooser once the user takes it.
        val camera = host.childFragmentManager.primaryNavigationFragment as TorvenorMLCameraFragment
        takePhoto(camera)
        camera.g.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Uri.fromFile(camera.cameraSession!!.photoFile), answers.single()!!.single())
        assertEquals(R.id.workflowFragment, host.navController.currentDestination!!.id)

        // Back on the camera screen answers the chooser with no file.
        fragment.onShowFileChooser(ValueCallback { answers += it }, imageChooser(capture = true))
        ShadowLooper.idleMainLooper()
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(null, answers.last())
        assertEquals(R.id.workflowFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun cameraChosenFromThePageChooserCropsThePhotoAndItsFileAnswersThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (activity, fragment) = startWorkflow()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val answers = mutableListOf<Array<Uri>?>()

        // Without capture the page's chooser offers gallery or camera; the camera's photo goes to
        // the cropper.
        fragment.onShowFileChooser(ValueCallback { answers += it }, imageChooser(capture = false))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val camera = host.childFragmentManager.primaryNavigationFragment as TorvenorMLCameraFragment
        takePhoto(camera)
        camera.g.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The cropper gets the request marshalled, as on a device.
        val parcel = Parcel.obtain()
        started.intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val cropper = Robolectric.buildActivity(TorvenorCropImageActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()

        // The crop is the requested 2.5 wide by 4 high, and its file answers the page.
        cropper.findViewById<View>(R.id.torvenor_btn_crop)!!.performClick()
        val cropped = shadowOf(cropper).resultIntent.data!!
        val bitmap = BitmapFactory.decodeFile(cropped.path)
        assertEquals(2.5 / 4, bitmap.width.toDouble() / bitmap.height, 0.01)
        shadowOf(activity).receiveResult(started.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        ShadowLooper.idleMainLooper()
        assertEquals(cropped, answers.single()!!.single())
    }

    @Test
    fun aDeniedCameraAnswersThePageChooserWithNoFile() {
        val (activity, fragment) = startWorkflow()
        val answers = mutableListOf<Array<Uri>?>()

        // A capture chooser without the camera permission asks for it; the user says no.
        fragment.onShowFileChooser(ValueCallback { answers += it }, imageChooser(capture = true))
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Array<Uri>?>(null), answers)
    }

    @Test
    fun theChooserDialogComesBackAfterTheAppReturnsAndItsCancelAnswersThePage() {
        val (activity, fragment) = startWorkflow()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val answers = mutableListOf<Array<Uri>?>()

        // The gallery/camera dialog is up when the screen stops, and shows again when it starts.
        fragment.onShowFileChooser(ValueCallback { answers += it }, imageChooser(capture = false))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        host.childFragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        assertFalse(dialog.isShowing)
        host.childFragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow()
        assertTrue(dialog.isShowing)
        assertTrue(answers.isEmpty())

        // Backing out of it answers the page with no file.
        dialog.cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Array<Uri>?>(null), answers)
    }
}
