// Stand-in for an ExoPlayer/media3 internal (outside code, no served jar): only what the project calls.
package events

interface ListenerEvent {
    fun invoke(p0: Any?)
}
