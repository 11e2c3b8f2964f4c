// Stand-in for ExoPlayer's FilterableManifest, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package manifest

interface FilterableManifest {
    fun copy(streamKeys: List<*>): Any
}
