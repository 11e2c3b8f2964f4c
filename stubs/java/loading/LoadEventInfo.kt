// Stand-in for an ExoPlayer/media3 internal (outside code, no served jar): only what the project calls.
package loading

open class LoadEventInfo
