// Stand-in for a remote-config fetch result, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package fetch

class FetchResult(val resultCode: Int, val value: Any?)
