package `in`.torvenor.sdk.kyc.offline.ui

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.gateway.TorvenorActivity
import `in`.torvenor.sdk.gateway.enums.KycMode
import `in`.torvenor.sdk.gateway.enums.TorvenorEnvironment
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AadhaarScreenTest {

    /** Starts the okyc steps: the step container, its hidden page and the steps' nav host. */
    private fun start(): Triple<OfflineKycFragment, OfflineKycWebView, NavHostFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), TorvenorActivity::class.java)
            .putExtra("config", TorvenorConfig().apply { environment = TorvenorEnvironment.SANDBOX; kycMode = KycMode.OKYC })
            .putExtra("navigation_graph", 2131820544)
        val activity = Robolectric.buildActivity(TorvenorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The okyc graph starts on the step container, which hosts the steps and the hidden page.
        val steps = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as OfflineKycFragment
        return Triple(steps, steps.childFragmentManager.findFragmentById(R.id.containerBottom) as OfflineKycWebView,
            steps.childFragmentManager.findFragmentById(R.id.containerTop) as NavHostFragment)
    }

    /** The page sends a captcha image from its own thread. */
    private fun sendCaptcha(page: OfflineKycWebView) {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Executors.newSingleThreadExecutor().submit {
            page.setCaptcha("data:image/jpeg;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        }.get()
        ShadowLooper.idleMainLooper()
    }

    /** The page reports the OTP sent and the OTP typed is submitted [seconds] later. */
    private fun submitOtp(page: OfflineKycWebView, host: NavHostFragment, seconds: Long = 0) {
        page.messageChange(null, "Successfully Generated One Time Password (OTP)")
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
        val otp = (host.childFragmentManager.primaryNavigationFragment as OtpScreen).binding!!
        otp.otpField.setText("123456")
        otp.submitButton.performClick()
    }

    @Test
    fun nativeStepsFollowThePageFromAadhaarToOtpToShareCode() {
        val (steps, page, host) = start()
        val screen = host.childFragmentManager.primaryNavigationFragment as AadhaarScreen
        val binding = screen.binding!!
        val viewModel = screen.viewModel

        // Submit stays off, and the step container shows progress, until the page sends the
        // captcha image from its own thread.
        assertFalse(binding.submitButton.isEnabled)
        assertEquals(View.VISIBLE, steps.binding!!.progressBar.visibility)
        sendCaptcha(page)
        assertTrue(binding.submitButton.isEnabled)
        assertEquals(View.GONE, steps.binding!!.progressBar.visibility)

        // A 12-digit number with a wrong check digit is refused and shown on the field.
        binding.nameField.setText("234123412347")
        binding.numberField.setText("AB12C")
        binding.submitButton.performClick()
        assertEquals("Enter valid aadhaar number.", binding.nameLayout.error)
        assertFalse(viewModel.isSubmitting.get())

        // The typed values reach the model; a valid number submits and the button turns off.
        binding.nameField.setText("234123412346")
        binding.submitButton.performClick()
        assertEquals("AB12C", viewModel.captchaCode.get())
        assertNull(binding.nameLayout.error)
        assertTrue(viewModel.isSubmitting.get())
        assertFalse(binding.submitButton.isEnabled)

        // The page loads on and reports the OTP sent: the native form moves on to the OTP step;
        // its resend countdown runs.
        page.onPageFinished("https://tathya.uidai.gov.in/otp")
        page.messageChange(null, "Successfully Generated One Time Password (OTP)")
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.otpScreen, host.navController.currentDestination!!.id)
        val otp = (host.childFragmentManager.primaryNavigationFragment as OtpScreen).binding!!
        val resendText = otp.root.findViewById<TextView>(R.id.resendText)!!
        assertEquals("Didn't get OTP? Resend in 60 seconds", resendText.text.toString())
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals("Didn't get OTP? Resend in 57 seconds", resendText.text.toString())
        assertEquals(View.GONE, otp.resendButton.visibility)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("Didn't get OTP? ", resendText.text.toString())
        assertEquals(View.VISIBLE, otp.resendButton.visibility)

        // Six digits enable submit.
        otp.otpField.setText("12345")
        assertFalse(otp.submitButton.isEnabled)
        otp.otpField.setText("123456")
        assertTrue(otp.submitButton.isEnabled)

        // The page reports its share-code form; once the OTP is submitted the share-code step
        // shows the share code typed on the page.
        page.shareCode("")
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.otpScreen, host.navController.currentDestination!!.id)
        otp.submitButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.shareCodeScreen, host.navController.currentDestination!!.id)
        val shareCode = (host.childFragmentManager.primaryNavigationFragment as ShareCodeScreen).binding!!
        page.shareCode("AB12")
        ShadowLooper.idleMainLooper()
        assertEquals("AB12", shareCode.photoField.text.toString())
        assertTrue(shareCode.actionButton.isEnabled)
        assertEquals(View.VISIBLE, shareCode.actionButton.visibility)
    }

    @Test
    fun wrongOtpReturnsToTheAadhaarScreenWithTheNewCaptcha() {
        val (_, page, host) = start()
        submitOtp(page, host)
        page.messageChange("Invalid OTP", null)
        ShadowLooper.idleMainLooper()
        sendCaptcha(page)
        assertEquals(R.id.aadhaarScreen, host.navController.currentDestination!!.id)
        val aadhaar = (host.childFragmentManager.primaryNavigationFragment as AadhaarScreen).binding!!
        assertEquals(4, (aadhaar.photoView.drawable as BitmapDrawable).bitmap.width)
        assertTrue(aadhaar.submitButton.isEnabled)
    }

    @Test
    fun aShareCodeFormAfterTheOtpSubmitShowsTheShareCodeScreenWithItsButton() {
        val (_, page, host) = start()
        // The listener passes started by "OTP sent" are over before the OTP is submitted.
        submitOtp(page, host, 6)
        // The page shows its share-code form now; the submit's passes give it the listener,
        // which reports the empty field.
        val loaded = mutableSetOf<String>()
        repeat(30) { shadowOf(Looper.getMainLooper()).runOneTask(); loaded += shadowOf(page.binding!!.webView).lastLoadedUrl }
        assertTrue(loaded.any { it.contains("UIDAIListener.shareCode(inputElement.value)") })
        page.shareCode("")
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.shareCodeScreen, host.navController.currentDestination!!.id)
        val shareCode = (host.childFragmentManager.primaryNavigationFragment as ShareCodeScreen).binding!!
        assertEquals(View.VISIBLE, shareCode.actionButton.visibility)
    }
}
