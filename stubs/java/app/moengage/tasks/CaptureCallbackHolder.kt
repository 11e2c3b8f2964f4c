// Stand-in for a camera library's holder of a camera2 capture callback (an outside fragment):
// only the held callback, which SdkInitTask kinds 0 to 2 forward capture events to.
package app.moengage.tasks

class CaptureCallbackHolder(@JvmField val callback: Any?)
