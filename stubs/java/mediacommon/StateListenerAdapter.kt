// Stand-in for a media state listener adapter, a fragment of an outside library that the project's StringHelpers holds.
package mediacommon

class StateListenerAdapter(val listener: StateListener) : StateListener {
    override fun onStateChanged(state: Int) = listener.onStateChanged(state)
}
