// Stand-in for window-extensions layout consumer, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package windowlayout

interface LayoutConsumer {
    fun accept(value: Any?)
}
