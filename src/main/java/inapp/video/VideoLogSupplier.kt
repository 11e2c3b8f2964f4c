/*
 * Turns a view and a message index into one log line, building the text only when invoke() runs,
 * not when the supplier is created. Every line begins with the view's logTag followed by a method
 * name. Indices 2 and 4 and the default branch also append savedPosition, read at the moment
 * invoke() is called.
 */
package inapp.video

// Builds the log messages of InAppVideoView; messageIndex selects which one.
internal class VideoLogSupplier(
    private val view: InAppVideoView,
    private val messageIndex: Int,
) : Function0<String> {
    override fun invoke(): String {
        // Indices 0 to 6 each select a fixed message. start() passes 7, which reaches the else
        // branch along with any other unlisted value.
        return when (messageIndex) {
            0 ->
                StringBuilder().apply {
                    append(view.logTag)
                    append(" onAttachedToWindow(): ")
                }.toString()

            1 ->
                StringBuilder().apply {
                    append(view.logTag)
                    append(" onDetachedFromWindow(): ")
                }.toString()

            2 -> "${view.logTag} onMediaPlayerReady(): currentPosition: ${view.savedPosition}"

            3 ->
                StringBuilder().apply {
                    append(view.logTag)
                    append(" pause(): ")
                }.toString()

            4 -> "${view.logTag} pause(): currentPosition: ${view.savedPosition}"

            5 ->
                StringBuilder().apply {
                    append(view.logTag)
                    append(" resetCurrentPosition(): ")
                }.toString()

            6 ->
                StringBuilder().apply {
                    append(view.logTag)
                    append(" setVideoPlaybackListener(): ")
                }.toString()

            else -> "${view.logTag} start(): currentPosition: ${view.savedPosition}"
        }
    }
}
