// Stand-in for a renderer's draw step (an outside library's fragment).
package render

fun interface DrawTask {
    fun draw()
}
