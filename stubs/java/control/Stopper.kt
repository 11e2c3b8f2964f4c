// Stand-in for a camera pipeline's stop hook (an outside library's fragment).
package control

fun interface Stopper {
    fun stop()
}
