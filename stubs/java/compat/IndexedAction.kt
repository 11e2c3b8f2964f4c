// Stand-in for a library action, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package compat

class IndexedAction(val kind: Int, val value: Any?)
