// Stand-in for a pager's page-change listener (an outside library's fragment).
package paging

interface PageListener {
    fun onScrolled(position: Int, offset: Float)
    fun onStateChanged(state: Int)
    fun onSelected(position: Int)
}
