// Stand-in for Flutter's MethodChannel.Result (Flutter's embedding is a host program): only what the project calls.
package app.restore

import app.channel.MethodResult

interface ResultReply : MethodResult {
    fun success(result: Any?)
    fun notImplemented()
}
