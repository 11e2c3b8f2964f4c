package `in`.torvenor.sdk.kyc.offline.ui

import android.app.Application
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.kyc.offline.OkycScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AadhaarScreenTest {

    @Test
    fun aadhaarIsCheckedWithVerhoeffThenOtpCountsDownToResendThenShareCodeShows() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val steps = OfflineKycFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, steps).commitNow()
        val host = steps.childFragmentManager.findFragmentById(R.id.containerTop) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as AadhaarScreen
        val binding = screen.binding!!
        val viewModel = screen.viewModel

        // Submit stays off, and the step container shows progress, until the captcha image arrives.
        assertFalse(binding.submitButton.isEnabled)
        assertEquals(View.VISIBLE, steps.binding!!.progressBar.visibility)
        viewModel.resultMessage.set(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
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

        // The page reaching the OTP step moves the native form on; its resend countdown runs.
        viewModel.isSubmitting.set(false)
        viewModel.selectedDocumentType.set(OkycScreen.OTP)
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

        // Past the OTP, the page's share code shows on the last step.
        viewModel.selectedDocumentType.set(OkycScreen.SHARE_CODE)
        viewModel.isSubmitting.set(true)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.shareCodeScreen, host.navController.currentDestination!!.id)
        val shareCode = (host.childFragmentManager.primaryNavigationFragment as ShareCodeScreen).binding!!
        viewModel.isSubmitting.set(false)
        viewModel.otpError.set("AB12")
        assertEquals("AB12", shareCode.photoField.text.toString())
        assertTrue(shareCode.actionButton.isEnabled)
    }
}
