package app.bridge2

import app.common.HttpAuthApi
import app.view.ViewApi
import app.webview.AssetManagerHandler
import app.webview.StandardCodec
import holder.BinaryMessengerHolder
import io.flutter.embedding.engine.dart.DartMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PigeonChannelsTest {
    private val messenger = DartMessenger()
    private val codec = StandardCodec()
    private val calls = mutableListOf<String>()

    private fun send(name: String, args: List<Any?>): Any? {
        var answer: Any? = "no reply"
        messenger.handleMessageFromDart("dev.flutter.pigeon.webview_flutter_android.$name", codec.encodeMessage(args)) {
            answer = codec.decodeMessage(it)
        }
        return answer
    }

    @Test
    fun eachWebViewChannelReachesItsApiAndRepliesWithItsResult() {
        setUp(messenger, object : AssetManagerHandler(BinaryMessengerHolder(messenger, codec)) {
            override fun instance() = "assets"
            override fun list(pigeonInstance: Any, path: String) = listOf("$pigeonInstance:$path/a.html")
            override fun getAssetFilePathByName(pigeonInstance: Any, name: String) = "flutter_assets/$name"
        })
        setUp(messenger, object : ViewApi(null) {
            override fun scrollTo(pigeonInstance: Any, x: Long, y: Long) { calls.add("scrollTo $pigeonInstance $x $y") }
            override fun scrollBy(pigeonInstance: Any, x: Long, y: Long) { calls.add("scrollBy $pigeonInstance $x $y") }
            override fun getScrollPosition(pigeonInstance: Any) = listOf(3L, 4L)
        })
        setUp(messenger, object : HttpAuthApi(null) {
            override fun useHttpAuthUsernamePassword(pigeonInstance: Any) = true
            override fun cancel(pigeonInstance: Any) { calls.add("cancel $pigeonInstance") }
            override fun proceed(pigeonInstance: Any, username: String, password: String) { calls.add("proceed $username $password") }
        })

        assertEquals(listOf("assets"), send("FlutterAssetManager.instance", listOf(1L)))
        assertEquals(listOf(listOf("7:www/a.html")), send("FlutterAssetManager.list", listOf(7L, "www")))
        assertEquals(listOf("flutter_assets/x.png"), send("FlutterAssetManager.getAssetFilePathByName", listOf(7L, "x.png")))
        assertEquals(listOf(null), send("View.scrollTo", listOf(1L, 10L, 20L)))
        assertEquals(listOf(null), send("View.scrollBy", listOf(1L, 5L, 6L)))
        assertEquals(listOf(listOf(3L, 4L)), send("View.getScrollPosition", listOf(1L)))
        assertEquals(listOf(true), send("HttpAuthHandler.useHttpAuthUsernamePassword", listOf(2L)))
        assertEquals(listOf(null), send("HttpAuthHandler.cancel", listOf(2L)))
        assertEquals(listOf(null), send("HttpAuthHandler.proceed", listOf(2L, "user", "pw")))
        assertEquals(listOf("scrollTo 1 10 20", "scrollBy 1 5 6", "cancel 2", "proceed user pw"), calls)

        setUp(messenger, null as ViewApi?)
        assertNull(send("View.scrollTo", listOf(1L, 10L, 20L)))
    }
}
