// Stand-in for Play services RemoteCall, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package apicalls

interface RemoteCall {
    fun accept(client: Any?, taskSource: Any?)
}
