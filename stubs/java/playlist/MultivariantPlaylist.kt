// Stand-in for ExoPlayer's HlsMultivariantPlaylist, a fragment of an outside library that the project's InAppActionHandler holds.
package playlist

class MultivariantPlaylist(baseUri: String, tags: List<String>) : MediaPlaylist(baseUri, tags)
