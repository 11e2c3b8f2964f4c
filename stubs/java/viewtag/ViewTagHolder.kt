// Stand-in for androidx.core's per-view listener holder kept under a view tag (library fragment):
// the listeners it holds.
package viewtag

class ViewTagHolder {
    val items: ArrayList<Any> = ArrayList()

    /** A listener told when its view is released. */
    fun interface Listener {
        fun onRelease()
    }
}
