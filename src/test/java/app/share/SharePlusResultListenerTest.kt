package app.share

import android.app.Activity
import android.content.Intent
import com.fenralin.sahi_trade_app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.callFromDart

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharePlusResultListenerTest {
    @Test
    fun shareOpensTheChooserAndItsResultAnswersTheCallOnce() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val answers = callFromDart(activity.flutterEngine!!, "dev.fluttercommunity.plus/share", "share", mapOf("text" to "hello"))

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        assertEquals(22643, started.requestCode)
        @Suppress("DEPRECATION")
        assertEquals("hello", started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(listOf<Any?>(""), answers)
    }
}
