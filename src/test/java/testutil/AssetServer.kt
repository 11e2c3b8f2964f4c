package testutil

import android.graphics.Bitmap
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * A local server of campaign assets (images, GIFs, videos) on this machine: [files] by path (404
 * for any other); [hits] counts the requests.
 */
class AssetServer(private val files: Map<String, ByteArray>) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @Volatile
    var hits = 0

    val baseUrl: String get() = "http://localhost:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            hits++
            val body = files[exchange.requestURI.path]
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (body != null) it.write(body) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    companion object {
        fun png(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
    }
}
