// Stand-in for ExoPlayer Consumer, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package mediautil

interface ResultConsumer {
    fun accept(value: Any?)
}
