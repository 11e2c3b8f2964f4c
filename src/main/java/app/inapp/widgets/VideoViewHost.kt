package app.inapp.widgets

/** Creates the video and GIF views of an in-app; [tag] prefixes its log lines. */
open class VideoViewHost {
    val tag: String = "InApp_8.7.1_VideoViewHost"
}
