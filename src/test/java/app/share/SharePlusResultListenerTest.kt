package app.share

import app.methodchannel.MethodResultWrapper
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharePlusResultListenerTest {
    @Test
    fun answersThePendingResultOnceForItsRequestCode() {
        val answers = mutableListOf<Any?>()
        val listener = SharePlusResultListener()
        listener.pendingResult = object : MethodResultWrapper {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
        }
        SharePlusPendingIntent.a = "com.example/.Target"

        assertFalse(listener.onActivityResult(1, 0, null))
        assertTrue(listener.onActivityResult(22643, 0, null))
        assertTrue(listener.onActivityResult(22643, 0, null))

        assertEquals(listOf<Any?>("com.example/.Target"), answers)
    }
}
