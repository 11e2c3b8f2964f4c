// Stand-in for ExoPlayer CuesWithTiming, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package subtitle

import cues.Cue

class CuesWithTiming(val cues: List<Cue>, val startTimeUs: Long, val durationUs: Long)
