package io.sentry

import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigDefaults
import testutil.AssetServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GenericWrapperTest {
    @Test
    fun campaignAssetsAreDownloadedOnceCachedAndDeleted() {
        val context = RuntimeEnvironment.getApplication()
        val png = AssetServer.png(4, 4)
        val gif = "GIF89a-frames".toByteArray()
        AssetServer(mapOf("/banner.png" to png, "/anim.gif" to gif, "/video.png" to png)).use { server ->
            val base = server.baseUrl
            val sdk = SdkInstanceContext(InstanceMeta("assets-app", "assets-app", true), InitConfig(SdkConfig("assets-app", DataCenter.DATA_CENTER_1)), RemoteConfigDefaults.defaultConfig())
            val cache = GenericWrapper(sdk, context)

            assertNotNull(cache.getImage(context, "$base/banner.png", "c1"))
            assertNotNull(cache.getImage(context, "$base/banner.png", "c1"))
            val gifFile = cache.getGifFile("$base/anim.gif", "c1")!!
            assertArrayEquals(gif, gifFile.readBytes())
            val uri = cache.getFileUri("$base/video.png", "c2")!!
            assertArrayEquals(png, File(uri.path!!).readBytes())
            assertEquals(3, server.hits)

            cache.deleteDirectories(setOf("c1", "c2"))
            assertFalse(gifFile.exists() || File(uri.path!!).exists())
        }
    }
}
