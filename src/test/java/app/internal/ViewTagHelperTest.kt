package app.internal

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import viewtag.ViewTagHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewTagHelperTest {
    @Test
    fun theListenersOfARootAndItsChildrenAreReleasedLastFirst() {
        val context = RuntimeEnvironment.getApplication()
        val released = mutableListOf<String>()
        val child = View(context)
        val root = FrameLayout(context).apply { addView(child) }
        root.setTag(R.id.tag_accessibility_heading, ViewTagHolder().apply {
            items.add(ViewTagHolder.Listener { released.add("root 1") })
            items.add(ViewTagHolder.Listener { released.add("root 2") })
        })
        child.setTag(R.id.tag_accessibility_heading, ViewTagHolder().apply { items.add(ViewTagHolder.Listener { released.add("child") }) })

        clearViewTags(root)

        assertEquals(listOf("root 2", "root 1", "child"), released)
    }
}
