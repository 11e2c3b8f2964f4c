package app.internal

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import app.debugger.DebuggerInfo
import com.moengage.sdk.debugger.MoEDebuggerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebuggerInfoUtilsTest {
    @Test
    fun debuggerInfoIsSharedAsPlainText() {
        val activity = Robolectric.buildActivity(MoEDebuggerActivity::class.java).setup().get()
        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(activity.packageManager).addActivityIfNotPresent(mail)
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            mail, IntentFilter(Intent.ACTION_SEND).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("text/plain")
            }
        )
        val zone = formatUtcOffset(TimeZone.getTimeZone("Asia/Kolkata"), 0L)
        val info = DebuggerInfo(
            "Enabled", "Verbose", "10:00", "11:00", zone, "APP1", "LIVE", "device-1", "user-1", "SDK debugger info"
        )

        shareDebuggerInfo(activity, info)

        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("text/plain", shared.type)
        assertEquals("SDK debugger info", shared.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(
            "Status: Enabled\nLog Level: Verbose\nStart Time: 10:00\nEnd Time: 11:00\nTime Zone: UTC +05:30\n" +
                "Workspace Id: APP1\nSDK Environment: LIVE\nDevice Id: device-1\nUnique Id: user-1",
            shared.getStringExtra(Intent.EXTRA_TEXT)
        )
    }
}
