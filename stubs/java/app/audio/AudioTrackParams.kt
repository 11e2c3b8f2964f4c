// Stand-in for the media player's audio-sink listener that a released AudioTrack is reported to
// (a fragment of the player library, not in the build).
package app.audio

open class AudioTrackParams
