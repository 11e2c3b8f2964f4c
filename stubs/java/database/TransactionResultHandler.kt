// Stand-in for FlutterFire database's transaction result handler (an outside fragment): keeps the
// result Dart answers with; an error or no answer leaves it null.
package database

import channels.MethodResult

class TransactionResultHandler(@JvmField val kind: Int, @JvmField val bridge: Any?) : MethodResult {
    @Volatile @JvmField var result: Any? = null

    override fun success(result: Any?) {
        this.result = result
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}

    override fun notImplemented() {}
}
