/*
 * Registers four cookie operations on a BinaryMessenger, one per fixed channel name: instance,
 * setCookie, removeAllCookies and setAcceptThirdPartyCookies. When api is present, each handler
 * unpacks the message list, calls the matching api method and replies with a one-element list
 * holding the result, or null for calls with no result. A thrown exception is answered with the
 * list built by wrapError instead. When api is null, null is passed in place of each handler.
 * Separately, getInstance lazily creates one shared CookieManagerContract through a
 * SingletonHolder.
 */
package app.core

import app.webview.CookieManagerHostApi
import app.webview.CookieMessageCodec
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import common.SingletonHolder

@Suppress("FunctionName")
abstract class CookieManagerApi {
    companion object {
        /**
         * This is created on the first getInstance call under a lock on the CookieManagerApi
         * class, and later callers share it.
         */
        var instanceHolder: SingletonHolder? = null
        fun setUpCookieManager(
            binaryMessenger: BinaryMessenger,
            api: CookieManagerHostApi?,
        ) {
            // Falls back to a new CookieMessageCodec when api, its holder or the holder's codec is
            // null. All four channels use this one codec.
            val codec: MessageCodec<Any?> =
                api?.binaryMessengerHolder?.getCodec() ?: CookieMessageCodec()
            val instanceChannel =
                com.google.firebase.messaging.s_2(
                    binaryMessenger,
                    "dev.flutter.pigeon.webview_flutter_android.CookieManager.instance",
                    codec,
                    null,
                )
            if (api != null) {
                instanceChannel.U { _, reply ->
                    val wrapped: List<Any?> =
                        try {
                            // The try covers the api call, so an exception from getInstance is
                            // still answered, wrapped by wrapError.
                            listOf<Any?>(api.getInstance().let { ec -> ec })
                        } catch (exception: Throwable) {
                            CookieMessageCodec().wrapError(exception)
                        }
                    reply.reply(wrapped)
                }
            } else {
                instanceChannel.U(null)
            }
            val setCookieChannel =
                com.google.firebase.messaging.s_2(
                    binaryMessenger,
                    "dev.flutter.pigeon.webview_flutter_android.CookieManager.setCookie",
                    codec,
                    null,
                )
            if (api != null) {
                setCookieChannel.U { message, reply ->
                    val args = message as List<Any?>
                    // The identifier may arrive as an Int and is widened to Long, so 5 becomes 5L.
                    val webViewIdentifierArg = args[0].let { if (it is Int) it.toLong() else it as Long }
                    val urlArg = args[1] as String
                    val valueArg = args[2] as String
                    val wrapped: List<Any?> =
                        try {
                            api.setCookie(webViewIdentifierArg, urlArg, valueArg)
                            // setCookie yields no value, so success is answered as a list holding
                            // only null.
                            listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            CookieMessageCodec().wrapError(exception)
                        }
                    reply.reply(wrapped)
                }
            } else {
                setCookieChannel.U(null)
            }
            val removeAllCookiesChannel =
                com.google.firebase.messaging.s_2(
                    binaryMessenger,
                    "dev.flutter.pigeon.webview_flutter_android.CookieManager.removeAllCookies",
                    codec,
                    null,
                )
            if (api != null) {
                removeAllCookiesChannel.U { _, reply ->
                    val wrapped: List<Any?> =
                        try {
                            // The value returned by removeAllCookies becomes the reply's single
                            // element.
                            listOf<Any?>(api.removeAllCookies())
                        } catch (exception: Throwable) {
                            CookieMessageCodec().wrapError(exception)
                        }
                    reply.reply(wrapped)
                }
            } else {
                removeAllCookiesChannel.U(null)
            }
            val setAcceptThirdPartyCookiesChannel =
                com.google.firebase.messaging.s_2(
                    binaryMessenger,
                    "dev.flutter.pigeon.webview_flutter_android.CookieManager.setAcceptThirdPartyCookies",
                    codec,
                    null,
                )
            if (api != null) {
                setAcceptThirdPartyCookiesChannel.U { message, reply ->
                    val args = message as List<Any?>
                    // The identifier is widened from Int the same way as in setCookie. The accept
                    // flag must arrive as a Boolean.
                    val webViewIdentifierArg = args[0].let { if (it is Int) it.toLong() else it as Long }
                    val acceptArg = args[1] as Boolean
                    val wrapped: List<Any?> =
                        try {
                            api.setAcceptThirdPartyCookies(webViewIdentifierArg, acceptArg)
                            listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            CookieMessageCodec().wrapError(exception)
                        }
                    reply.reply(wrapped)
                }
            } else {
                setAcceptThirdPartyCookiesChannel.U(null)
            }
        }
        /**
         * The method is synchronized on the companion, and creating the holder also locks the
         * class object. Both locks are held in that order.
         */
        @Synchronized
        fun getInstance(): CookieManagerContract {
            // Bit flags of the required properties that have been set.
            val setProperties = (1 or 2).toByte()
            // (1 or 2) is 3, so both flags count as set here.
            if (setProperties.toInt() == 3) {
                val factory = CookieManagerFactory()
                val instance = synchronized(CookieManagerApi::class.java) {
                    if (instanceHolder == null) {
                        // The holder is created once with 2, and every later call reuses it.
                        instanceHolder = SingletonHolder(2)
                    }
                    // A new factory is passed on each call, and the result is cast to
                    // CookieManagerContract, which throws ClassCastException for any other type.
                    instanceHolder!!.getOrCreate(factory) as CookieManagerContract
                }
                return instance
            }
            val builder = StringBuilder()
            if ((setProperties.toInt() and 1) == 0) {
                builder.append(" enableFirelog")
            }
            if ((setProperties.toInt() and 2) == 0) {
                builder.append(" firelogEventType")
            }
            throw IllegalStateException("Missing required properties:" + builder.toString())
        }
    }
}
