package `in`.torvenor.sdk.kyc.offline.ui

import android.app.Application
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.fenralin.sahi_trade_app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AadhaarScreenTest {

    @Test
    fun submitChecksTheAadhaarWithVerhoeffBeforeSubmitting() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val host = NavHostFragment.create(R.xml.torvenor_okyc_steps_graph)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val screen = host.childFragmentManager.primaryNavigationFragment as AadhaarScreen
        val binding = screen.binding!!
        val viewModel = screen.viewModel

        // Submit stays off until the captcha image arrives.
        assertFalse(binding.submitButton.isEnabled)
        viewModel.resultMessage.set(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        assertTrue(binding.submitButton.isEnabled)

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
    }
}
