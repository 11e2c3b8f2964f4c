package app.background

import android.view.View
import androidx.fragment.app.FragmentActivity
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewUpdaterTest {
    @Test
    fun errorAndHelperTextsAreShownAndCaptureReenabled() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val camera = TorvenorMLCameraFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()
        camera.HELPER_TEXT = "No face found"
        camera.HELPER_TEXT_TITLE = "Try again"
        camera.HELPER_TEXT_CAMERA = "Hold still"

        ViewUpdater(camera, 0).run()
        assertEquals(View.GONE, camera.torvenor_txt_description.visibility)
        assertEquals(View.VISIBLE, camera.torvenor_lnr_error.visibility)
        assertEquals("No face found", camera.torvenor_txt_message1.text.toString())
        assertEquals("Try again", camera.torvenor_txt_message2.text.toString())

        ViewUpdater(camera, 1).run()
        assertEquals(View.GONE, camera.torvenor_lnr_error.visibility)
        assertEquals("Hold still", camera.torvenor_txt_description.text.toString())

        camera.capture_button.isEnabled = false
        ViewUpdater(camera, 2).run()
        assertTrue(camera.capture_button.isEnabled)
    }
}
