// Stand-in for ExoPlayer MediaCodecAudioRenderer, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package audio

import android.os.Handler

class AudioRenderer(val eventDispatcher: AudioEventDispatcher)

class AudioEventDispatcher(val handler: Handler?)
