// Stand-in for ExoPlayer's HlsMediaPlaylist, a fragment of an outside library that the project's InAppActionHandler holds.
package playlist

import manifest.FilterableManifest

/** The tag lines of a playlist read from [baseUri]. */
open class MediaPlaylist(val baseUri: String, val tags: List<String>) : FilterableManifest {
    override fun copy(streamKeys: List<*>): Any = this
}
