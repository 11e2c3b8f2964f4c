// Stand-in for a library count-down latch with a completion callback (an outside library's
// fragment).
package counter

class CountdownLatch(@JvmField var count: Int, @JvmField val callback: Callback) {
    fun interface Callback {
        fun onComplete()
    }
}
