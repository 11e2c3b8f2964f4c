// Stand-in for a webview_flutter Pigeon internal (outside code, no served jar): only what the project calls.
package pigeon

import webviewbridge.BridgeError

object PigeonUtils {
    fun connectionError(channelName: String): Throwable =
        BridgeError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")

    fun errorReply(exception: Throwable): List<Any?> =
        if (exception is BridgeError) listOf(exception.code, exception.message, exception.details)
        else listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception))
}
