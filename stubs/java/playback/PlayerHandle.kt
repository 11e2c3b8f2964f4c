// Stand-in for an ExoPlayer/media3 internal (outside code, no served jar): only what the project calls.
package playback

import player.MediaDetails

class PlayerHandle(val player: Player) {
    class Player(val mediaDetails: MediaDetails)
}
