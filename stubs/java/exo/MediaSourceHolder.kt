// Stand-in for ExoPlayer's MediaSourceList.MediaSourceHolder, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package exo

class MediaSourceHolder(val uid: Any) {
    val periodIds: MutableList<Any?> = ArrayList()
    var indexOffset: Int = 0
}
