package app.printing

import com.fenralin.sahi_trade_app.MainActivity
import com.google.firebase.messaging.s_2
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrintPluginTest {
    @Test
    fun registrantAttachesThePrintPluginAndEngineDestroyDetachesIt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val engine = controller.get().flutterEngine!!
        val plugin = engine.plugins.get(PrintPlugin::class.java) as PrintPlugin
        val api = s_2.printApis[engine.dartExecutor]!!
        assertSame(plugin.documentsHandler, api.b)
        assertSame(plugin.pagesHandler, api.c)

        plugin.pagesHandler.handlers["page-1"] = Any()
        controller.destroy()

        assertNull(s_2.printApis[engine.dartExecutor])
        assertTrue(plugin.pagesHandler.handlers.isEmpty())
    }
}
