package attributes

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoveStringAttributeTest {
    @Test
    fun aRemovedStringIsNoLongerStored() = runBlocking {
        val store = AttributeStore(RuntimeEnvironment.getApplication())
        SetStringAttribute(store, "city", "Pune")
        SetStringAttribute(store, "plan", "gold")

        RemoveStringAttribute(store, "city", "Pune")

        val stored = AttributeDispatcher.dispatcherFor(store.context).preferences.all
        assertEquals(mapOf("plan" to "gold"), stored)
    }
}
