// Stand-in for a realtime-database request listener, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package requests

interface RequestResultListener {
    fun onRequestResult(code: String?, message: String?)
}
