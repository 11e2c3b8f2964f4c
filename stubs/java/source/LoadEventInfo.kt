// Stand-in for ExoPlayer's LoadEventInfo, a fragment of an outside library that the project's InAppActionHandler holds.
package source

class LoadEventInfo(val loadTaskId: Long, val elapsedRealtimeMs: Long, val bytesLoaded: Long)
