// Stand-in for a Guava/media3 internal (renamed; no served jar holds it): only what the project calls.
package playback

import tracks.GroupSource

interface PlaybackSession {
    val currentGroup: GroupSource.Group

    fun checkState()
}
