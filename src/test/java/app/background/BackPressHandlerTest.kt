package app.background

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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

        val flutter = Nb.n_2()
        flutter.d.b = Nb.n_2.Engine()
        BackPressHandler(flutter, 1).handleOnBackPressed()
        assertEquals(listOf("popRoute" to null), (flutter.d.b!!.i.b as Wb.r_2).sent)
    }
}
