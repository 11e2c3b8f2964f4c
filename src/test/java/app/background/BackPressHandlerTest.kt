package app.background

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.fenralin.sahi_trade_app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        val nav = RecordingNavController(activity)
        BackPressHandler(nav).handleOnBackPressed()
        assertEquals(1, nav.pops)

        // Back on the launcher screen goes to Dart.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = dartCalls(main.flutterEngine!!, "flutter/navigation")
        main.onBackPressed()
        assertEquals("popRoute", navigation.single().method)
        assertFalse(main.isFinishing)
    }
}
