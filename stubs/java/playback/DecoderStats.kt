// Stand-in for an ExoPlayer/media3 internal (outside code, no served jar): only what the project calls.
package playback

open class DecoderStats {
    var droppedCount = 0
    var renderedCount = 0
}
