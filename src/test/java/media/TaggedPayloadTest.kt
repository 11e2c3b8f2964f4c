package media

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import app.core.parseConfigPayload
import app.core.toSettings
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import campaign.CampaignData
import config.InitConfig
import config.SdkConfig
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.tensorflow.lite.b_2
import sdk.utils.getDeviceAttributes

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaggedPayloadTest {
    private val instance = SdkInstanceContext(
        InstanceMeta("APP1", "APP1", true),
        InitConfig(SdkConfig("APP1", DataCenter.DATA_CENTER_3)),
        toSettings(parseConfigPayload(JSONObject()))
    )

    @Test
    fun deviceAttributesAreCollectedAsJson() {
        val json = getDeviceAttributes(instance, RuntimeEnvironment.getApplication()).payload as JSONObject
        assertEquals("APP1", json.getString("app_id"))
        assertEquals("FCM", json.getString("moe_push_ser"))
    }

    @Test
    fun attributionIsReadFromTheFirstMatchingKeyOfAUriOrBundle() {
        val uri = "https://x.test/p?campaign=spring&utm_source=news&source=other&utm_id=7"
        assertEquals(
            CampaignData("news", null, "spring", null, uri, null, "7", emptyMap()),
            TaggedPayload(instance).parseUri(Uri.parse(uri))
        )
        val bundle = Bundle().apply { putString("medium", "mail"); putString("utm_term", "shoes") }
        assertEquals(
            CampaignData(null, "mail", null, null, null, "shoes", null, emptyMap()),
            TaggedPayload(instance).parseBundle(bundle)
        )
    }

    @Test
    fun bitmapBecomesAnRgbTensorWithoutAlpha() {
        val bitmap = Bitmap.createBitmap(intArrayOf(0xFF336699.toInt(), 0x80FF0000.toInt()), 2, 1, Bitmap.Config.ARGB_8888)
        val tensor = TaggedPayload(bitmap).getTensorBuffer(b_2.UINT8)
        assertArrayEquals(intArrayOf(1, 2, 3), tensor.shape)
        val bytes = ByteArray(6).also { tensor.buffer.get(it) }
        assertArrayEquals(byteArrayOf(51, 102, 153.toByte(), 255.toByte(), 0, 0), bytes)
    }
}
