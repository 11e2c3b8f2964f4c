// Stand-in for an outside library's int consumer (fragment).
package callback

fun interface IntCallback {
    fun onValue(value: Int)
}
