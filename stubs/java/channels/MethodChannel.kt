// Stand-in for Flutter MethodChannel, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package channels

import engine.DartExecutor

class MethodChannel(val messenger: DartExecutor, val name: String, val codec: StandardMethodCodec) {
    var handler: MethodCallHandler? = null
        private set

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        this.handler = handler
    }
}
