// Stand-in for a media3 cue consumer (an outside fragment).
package media

import subtitle.CuesWithTiming

fun interface CueHandler {
    fun handle(cues: CuesWithTiming)
}
