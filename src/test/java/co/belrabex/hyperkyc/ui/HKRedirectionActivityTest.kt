package co.belrabex.hyperkyc.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HKRedirectionActivityTest {
    @Test
    fun forwardsLinkToBrowserActivityAndFinishes() {
        val link = Uri.parse("hyperkyc://result?status=done")
        val controller = Robolectric.buildActivity(
            HKRedirectionActivity::class.java, Intent(Intent.ACTION_VIEW, link)
        ).setup()
        val activity = controller.get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HKBrowserActivity::class.java.name, next.component?.className)
        assertEquals(link, next.data)
        assertEquals(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
            next.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        )
        assertTrue(activity.isFinishing)
    }

    @Test
    fun browserActivityOpensThePageThenFinishesWithTheRedirect() {
        val page = Uri.parse("https://kyc.example/page")
        val controller = Robolectric.buildActivity(HKBrowserActivity::class.java, Intent().setData(page)).setup()
        val activity = controller.get()
        assertEquals(page, shadowOf(activity).nextStartedActivity.data)

        val link = Uri.parse("hyperkyc://result?status=done")
        controller.newIntent(Intent().setData(link))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(link, shadowOf(activity).resultIntent.data)
    }
}
