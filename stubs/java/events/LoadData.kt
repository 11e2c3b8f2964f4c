// Stand-in for ExoPlayer's MediaLoadData, a fragment of an outside library that the project's InAppActionHandler holds.
package events

class LoadData(val dataType: Int, val trackType: Int, val mediaStartTimeMs: Long, val mediaEndTimeMs: Long)
