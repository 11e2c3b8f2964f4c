// Stand-in for ExoPlayer's HlsPlaylistParserFactory, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package playlist

import loadable.Parser

interface PlaylistParserFactory {
    fun createPlaylistParser(multivariantPlaylist: MultivariantPlaylist, previousMediaPlaylist: MediaPlaylist?): Parser
    fun createDefaultPlaylistParser(): Parser
}
