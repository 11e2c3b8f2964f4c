// Stand-in for a media3/ExoPlayer internal (outside code, no served jar): only what the project calls.
package app.media

class VideoDimensions(@JvmField val width: Int, @JvmField val height: Int)
