package app.engine.handler

import channels.MethodCall
import channels.MethodCallHandler
import channels.MethodResult

/**
 * Stand-in for a Flutter engine channel's method-call handler, picked by [kind] (9: the
 * deferred-component channel); it keeps its [target] and answers no method.
 */
class ChannelCallHandler(val kind: Int, val target: Any?) : MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodResult) {}
}
