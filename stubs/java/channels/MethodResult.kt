// Stand-in for Flutter MethodChannel.Result, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package channels

interface MethodResult
