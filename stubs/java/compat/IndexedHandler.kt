// Stand-in for Flutter mouse-cursor method handler, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package compat

import channels.MethodCall
import channels.MethodCallHandler
import channels.MethodResult

class IndexedHandler(val kind: Int, val owner: MethodCallHandler) : MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        owner.onMethodCall(call, result)
    }
}
