package app.webview

import app.bridge.TaggedHolder
import android.webkit.WebSettings
import app.core.ErrorMapper
import holder.BinaryMessengerHolder
import io.flutter.plugin.common.BasicMessageChannel.MessageHandler
import io.flutter.plugin.common.BasicMessageChannel.Reply as ImageHelper

/**
 * Runs one fixed operation per instance, chosen by caseIndex: 0 attaches a chrome client, 1 to 4
 * change WebSettings flags, and any other value, negative ones included, sets javaScriptEnabled.
 */
internal class WebChromeClientMessageHandler(
    private val pigeonContext: TaggedHolder,
    private val caseIndex: Int,
) : MessageHandler<Any?> {

    /**
     * Each branch unpacks the message as an argument list, makes its call inside try/catch, then
     * replies once, with listOf(null) on success or the list from ErrorMapper.wrapError on any
     * Throwable.
     */
    override fun onMessage(
        message: Any?,
        reply: ImageHelper<Any?>,
    ) = when (caseIndex) {
        0 -> {
            // The argument casts run before the try block, so only failures of the call itself
            // become an error reply.
            val args = message as List<Any?>
            // The id must arrive as a Long; an Int here fails the cast.
            val webViewId = args[0] as Long
            val result: List<Any?> =
                try {
                    // The host API is looked up from the holder's payload on every message rather
                    // than stored, and the payload must be a BinaryMessengerHolder whose
                    // webViewHostApi is a WebViewHostApi.
                    val api = (pigeonContext.payload as BinaryMessengerHolder).webViewHostApi as WebViewHostApi
                    // A new WebChromeClientImpl is built on each call and shares this handler's
                    // pigeonContext.
                    val webChromeClient = WebChromeClientImpl(pigeonContext)
                    api.attachWebChromeClient(webViewId, webChromeClient)
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorMapper.wrapError(e)
                }
            reply.reply(result)
        }

        1 -> {
            val args = message as List<Any?>
            // Despite the variable name, args[0] is the WebSettings instance to change and args[1]
            // is the flag to apply.
            val webChromeClient = args[0] as WebSettings
            val supportMultipleWindows = args[1] as Boolean
            val result: List<Any?> =
                try {
                    webChromeClient.setSupportMultipleWindows(supportMultipleWindows)
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorMapper.wrapError(e)
                }
            reply.reply(result)
        }

        2 -> {
            val args = message as List<Any?>
            val webChromeClient = args[0] as WebSettings
            val value = args[1] as Boolean
            val result: List<Any?> =
                try {
                    webChromeClient.javaScriptCanOpenWindowsAutomatically = value
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorMapper.wrapError(e)
                }
            reply.reply(result)
        }

        3 -> {
            val args = message as List<Any?>
            val chromeClient = args[0] as WebSettings
            val value = args[1] as Boolean
            val result: List<Any?> =
                try {
                    chromeClient.domStorageEnabled = value
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorMapper.wrapError(e)
                }
            reply.reply(result)
        }

        4 -> {
            val args = message as List<Any?>
            val chromeClient = args[0] as WebSettings
            val value = args[1] as Boolean
            val result: List<Any?> =
                try {
                    chromeClient.allowFileAccess = value
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorMapper.wrapError(e)
                }
            reply.reply(result)
        }

        else -> {
            // Reached for every caseIndex outside 0 to 4, with the same two-argument layout as
            // branches 1 to 4.
            val args = message as List<Any?>
            val chromeClient = args[0] as WebSettings
            val value = args[1] as Boolean
            val result: List<Any?> =
                try {
                    chromeClient.javaScriptEnabled = value
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorMapper.wrapError(e)
                }
            reply.reply(result)
        }
    }
}
