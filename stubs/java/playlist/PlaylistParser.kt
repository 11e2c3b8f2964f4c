// Stand-in for ExoPlayer's HlsPlaylistParser, a fragment of an outside library that the project's InAppActionHandler holds:
// reads the lines of a playlist.
package playlist

import android.net.Uri
import datasource.SourceInputStream
import loadable.Parser

class PlaylistParser(
    val multivariantPlaylist: MultivariantPlaylist?,
    val previousMediaPlaylist: MediaPlaylist?
) : Parser {
    override fun parse(uri: Uri, input: SourceInputStream): Any {
        val lines = input.bufferedReader().readLines().map { it.trim() }.filter { it.isNotEmpty() }
        return if (multivariantPlaylist == null && lines.any { it.startsWith("#EXT-X-STREAM-INF") }) {
            MultivariantPlaylist(uri.toString(), lines)
        } else {
            MediaPlaylist(uri.toString(), lines)
        }
    }
}
