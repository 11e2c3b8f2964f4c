// Stand-in for an accessibility node provider that hands its calls to a callback object (an
// outside library's fragment); it keeps the callback.
package accessibility

open class NodeProvider(val callback: Any)
