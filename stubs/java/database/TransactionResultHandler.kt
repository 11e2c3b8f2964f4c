// Stand-in for FlutterFire database's transaction result handler (an outside fragment): keeps the result.
package database

import channels.MethodResult

class TransactionResultHandler(@JvmField val kind: Int, @JvmField val bridge: Any?) : MethodResult {
    @Volatile @JvmField var result: Any? = null
}
