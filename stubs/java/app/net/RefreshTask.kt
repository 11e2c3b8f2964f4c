// Stand-in for a refreshable surface or view (an outside library's fragment).
package app.net

fun interface RefreshTask {
    fun refresh()
}
