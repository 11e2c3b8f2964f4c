// Stand-in for a media state listener, a fragment of an outside library that the project's StringHelpers holds.
package mediacommon

fun interface StateListener {
    fun onStateChanged(state: Int)
}
