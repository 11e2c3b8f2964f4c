package app.background

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.fenralin.sahi_trade_app.MainActivity
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.dartCalls

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackPressHandlerTest {
    class RecordingNavController(activity: FragmentActivity) : NavController(activity) {
        var pops = 0
        override fun popBackStack(): Boolean {
            pops++
            return true
        }
    }

    @Test
    fun backPressIsRoutedPerScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val camera = TorvenorMLCameraFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()
        val nav = RecordingNavController(activity)
        Navigation.setViewNavController(camera.requireView(), nav)
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("camera_capture", activity) { _, bundle -> result = bundle }

        val cameraBack = BackPressHandler(camera, 0)
        cameraBack.handleOnBackPressed()
        assertTrue(result!!.containsKey("fileUri"))
        assertEquals(null, result!!.get("fileUri"))
        assertEquals(1, nav.pops)
        assertFalse(cameraBack.isEnabled)

        BackPressHandler(nav).handleOnBackPressed()
        assertEquals(2, nav.pops)

        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        val flutter = Nb.n_2()
        flutter.d.b = engine
        val navigation = dartCalls(engine, "flutter/navigation")
        BackPressHandler(flutter, 1).handleOnBackPressed()
        assertEquals("popRoute", navigation.single().method)
    }
}
