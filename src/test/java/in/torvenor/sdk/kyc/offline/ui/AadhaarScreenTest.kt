package `in`.torvenor.sdk.kyc.offline.ui

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AadhaarScreenTest {

    @Test
    fun nativeStepsFollowThePageFromAadhaarToOtpToShareCode() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TorvenorActivity::class.java)
            .putExtra("config", TorvenorConfig().apply { environment = TorvenorEnvironment.SANDBOX; kycMode = KycMode.OKYC })
            .putExtra("navigation_graph", 2131820544)
        val activity = Robolectric.buildActivity(TorvenorActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The okyc graph starts on the step container, which hosts the steps and the hidden page.
        val steps = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as OfflineKycFragment
        val page = steps.childFragmentManager.findFragmentById(R.id.containerBottom) as OfflineKycWebView
        val host = steps.childFragmentManager.findFragmentById(R.id.containerTop) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as AadhaarScreen
        val binding = screen.binding!!
        val viewModel = screen.viewModel

        // Submit stays off, and the step container shows progress, until the page sends the
        // captcha image from its own thread.
        assertFalse(binding.submitButton.isEnabled)
        assertEquals(View.VISIBLE, steps.binding!!.progressBar.visibility)
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Executors.newSingleThreadExecutor().submit {
            page.setCaptcha("data:image/jpeg;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        }.get()
        ShadowLooper.idleMainLooper()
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
        viewModel.isSubmitting.set(false)
        page.shareCode("AB12")
        assertEquals("AB12", shareCode.photoField.text.toString())
        assertTrue(shareCode.actionButton.isEnabled)
    }
}
