// Stand-in for a remote-config fetch callback, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package callbacks

interface FetchCallback {
    fun onSuccess(value: Any?, fromCache: Boolean)
    fun onFailure(resultCode: Int)
}
