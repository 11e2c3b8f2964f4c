// Stand-in for ExoPlayer AudioRendererEventListener.EventDispatcher task, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package audio

class AudioEventTask(val kind: Int, val dispatcher: AudioEventDispatcher, val error: Any?) : Runnable {
    override fun run() {
    }
}
