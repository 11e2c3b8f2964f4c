package io.sentry

import android.graphics.Bitmap
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import com.sun.net.httpserver.HttpServer
import config.InitConfig
import config.SdkConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GenericWrapperTest {
    @Test
    fun campaignAssetsAreDownloadedOnceCachedAndDeleted() {
        val context = RuntimeEnvironment.getApplication()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val gif = "GIF89a-frames".toByteArray()
        var hits = 0
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            hits++
            val body = if (exchange.requestURI.path.endsWith(".gif")) gif else png
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://localhost:${server.address.port}"
            val sdk = SdkInstanceContext(InstanceMeta("assets-app", "assets-app", true), InitConfig(SdkConfig("assets-app", DataCenter.DATA_CENTER_1)), RemoteConfigDefaults.defaultConfig())
            val cache = GenericWrapper(sdk, context)

            assertNotNull(cache.getImage(context, "$base/banner.png", "c1"))
            assertNotNull(cache.getImage(context, "$base/banner.png", "c1"))
            val gifFile = cache.getGifFile("$base/anim.gif", "c1")!!
            assertArrayEquals(gif, gifFile.readBytes())
            val uri = cache.getFileUri("$base/video.png", "c2")!!
            assertArrayEquals(png, File(uri.path!!).readBytes())
            assertEquals(3, hits)

            cache.deleteDirectories(setOf("c1", "c2"))
            assertFalse(gifFile.exists() || File(uri.path!!).exists())
        } finally {
            server.stop(0)
        }
    }
}
