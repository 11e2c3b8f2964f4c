package app.bridge2

import android.widget.FrameLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavControllerLookupTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun findsTheNavControllerSetOnAnAncestor() {
        val root = FrameLayout(context)
        val middle = FrameLayout(context)
        val leaf = FrameLayout(context)
        root.addView(middle)
        middle.addView(leaf)
        val controller = NavController(context)
        Navigation.setViewNavController(root, controller)
        assertSame(controller, findNavController(leaf))
    }

    @Test
    fun aViewTreeWithoutNavControllerFails() {
        assertThrows(IllegalStateException::class.java) { findNavController(FrameLayout(context)) }
    }
}
