// Stand-in for CameraX's listener of a provided surface's result (an outside fragment).
package camera

fun interface ReceiverCallback {
    fun onResult(result: Any?)
}
