// Stand-in for a library value holder, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package compat

class IndexedHolder(val kind: Int, @JvmField val value: Any?)
