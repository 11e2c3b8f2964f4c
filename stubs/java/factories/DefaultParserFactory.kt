// Stand-in for ExoPlayer's DefaultHlsPlaylistParserFactory, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package factories

import loadable.Parser
import playlist.PlaylistParser

open class DefaultParserFactory {
    open fun createDefaultPlaylistParser(): Parser = PlaylistParser(null, null)
}
