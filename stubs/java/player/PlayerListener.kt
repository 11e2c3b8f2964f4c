// Stand-in for an ExoPlayer/media3 internal (outside code, no served jar): only what the project calls.
package player

import text.TextCues

interface PlayerListener {
    fun onDetailsChanged(details: MediaDetails) {}
    fun onAttributesChanged(attributes: PlaybackAttributes) {}
    fun onCuesChanged(cues: TextCues) {}
    fun onInfoChanged(info: PlayerInfo) {}
    fun onItemsChanged(items: List<*>) {}
}
