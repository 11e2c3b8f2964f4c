// Stand-in for CameraX's FutureChain (an outside fragment): wraps a future.
package async

class FutureChain(@JvmField val future: Any?) : ChainedFuture() {
    companion object {
        @JvmStatic
        fun from(future: Any?): FutureChain = FutureChain(future)
    }
}
