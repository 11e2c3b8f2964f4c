/*
 * Runs one of three jobs chosen by kind, with first, second and third as inputs and flag as a
 * boolean option. Kind 0 parses a message payload and stores its token, and kind 1 persists a
 * crash event for a session. Any other kind forwards a web view's visited-history update over a
 * Flutter Pigeon channel. Each branch casts its inputs to the types it needs, so a mismatched
 * argument fails with ClassCastException.
 */
package app.message.logs

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import callbacks.ReplyCallback as LocationWrapper2
import io.flutter.plugin.common.BinaryMessenger as PigeonMessenger
import app.crash.common.SessionInfo
import app.crash.metadata.LocalRepository
import app.crash.model.CrashEvent
import app.crash.persistence.EventPersistence
import app.message.payload.PayloadFeatures
import app.message.storage.MessageStore
import app.model.SdkInstanceContext as SdkInstance
import webview.ReplyAdapter as DispatchingCallback
import app.webview.WebViewHandler as WebViewClientProxy
import com.newrelic.agent.android.instrumentation.LogInstrumentation

@Suppress("NestedBlockDepth")
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val flag: Boolean
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val isFromPush = this.flag
                val context = first as Context
                val sdkInstance = second as SdkInstance
                val payload = third as Bundle
                // Any failure while parsing or storing is caught and logged, so this branch never
                // throws.
                try {
                    sdkInstance.logger.log { "payload: $payload, isFromPush: $isFromPush" }
                    val pushPayload = MessageLambda(sdkInstance, 1).parse(payload)
                    val token = pushPayload.token as String
                    // A blank token, empty or whitespace only, is never passed to the store.
                    if (token.isBlank()) {
                        sdkInstance.logger.log { "empty" }
                        return
                    }

                    // A payload marked to ignore push is dropped only when this call came from a
                    // push. Calls from other sources still store the token.
                    if ((pushPayload.features as PayloadFeatures).ignoreFromPush && isFromPush) {
                        sdkInstance.logger.log { "disabled" }
                        return
                    }

                    MessageStore(sdkInstance, context)
                        .run {
                            // The store decides whether the token needs processing, and only then
                            // is it processed.
                            if (shouldProcess(token)) {
                                process(token)
                            }
                        }
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t) { "failed" }
                }
            }
            1 -> {
                val repository = first as LocalRepository
                // The debug line is written only when the tag is loggable at DEBUG level.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    LogInstrumentation.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence")
                }
                // The event, the retained session id and flag are all passed to persistEvent.
                val retainedSession = (third as SessionInfo).id
                (repository.delegate as EventPersistence).persistEvent(second as CrashEvent, retainedSession, flag)
            }
            else -> {
                // Any kind other than 0 and 1 ends here.
                val callback = LocationWrapper2(24)
                val proxy = first as WebViewClientProxy
                val api = proxy.api
                val view = second as WebView
                val url = third as String
                val isReload = this.flag
                val registrar = api.registrar
                val codec = registrar.codec()
                val channel = com.google.firebase.messaging.s_2(
                    registrar.messenger as PigeonMessenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory",
                    codec,
                    null
                )
                // Arguments are sent in the order proxy, view, url, isReload. The reply goes
                // through a DispatchingCallback that wraps callback.
                channel.S(listOf(proxy, view, url, isReload), DispatchingCallback(callback, 5))
            }
        }
    }
}
