package app.inapp.widgets

import android.widget.ImageView
import app.handlers.InAppHost
import app.handlers.InAppHost.Companion.waitUntil
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.AssetServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoViewHostTest {
    private val host = InAppHost("INAPP_IMAGE")

    @After
    fun tearDown() = host.stop()

    @Test
    fun imageWidgetIsDownloadedIntoTheCampaignsAssetCacheAndShownAtItsWidth() {
        val activity = host.foreground()
        AssetServer(mapOf("/banner.png" to AssetServer.png(40, 20))).use { assets ->
            val view = host.showInApp(activity, InAppHost.payload("I", "POP_UP").put("widgets", JSONArray("""[
                {"id": 1, "type": "IMAGE", "content": "${assets.baseUrl}/banner.png", "style": {"width": 50}}]""")))

            val image = view.findViewById<ImageView>(30001)!!
            waitUntil { image.drawable != null }
            val width = activity.resources.displayMetrics.widthPixels / 2
            assertEquals(width, image.layoutParams.width)
            assertEquals(width / 2, image.drawable.intrinsicHeight)
            assertEquals(1, assets.hits)
            assertEquals(1, File(activity.filesDir, "moengage/${host.instance.instanceMeta.instanceId}/I").list()!!.size)
        }
    }
}
