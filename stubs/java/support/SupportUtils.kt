// Stand-in for Play services client info, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package support

class SupportUtils(val kind: Int)
