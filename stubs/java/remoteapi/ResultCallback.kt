// Stand-in for Play services result callback binder, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package remoteapi

class ResultCallback(val kind: Int, val source: Any?) : android.os.Binder()
