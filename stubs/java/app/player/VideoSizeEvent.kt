// Stand-in for a media3/ExoPlayer internal (outside code, no served jar): only what the project calls.
package app.player

class VideoSizeEvent(@JvmField val videoDimensions: app.media.VideoDimensions)
