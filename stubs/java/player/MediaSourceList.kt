// Stand-in for ExoPlayer's MediaSourceList, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package player

import source.MediaEventListener

class MediaSourceList(val eventHandler: Any?, val eventListener: MediaEventListener?)
