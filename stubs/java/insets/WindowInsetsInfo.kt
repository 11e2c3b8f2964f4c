// Stand-in for AndroidX WindowInsetsCompat, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package insets

class WindowInsetsInfo(private val left: Int, private val top: Int, private val right: Int) {
    fun leftInset(): Int = left
    fun topInset(): Int = top
    fun rightInset(): Int = right
}
