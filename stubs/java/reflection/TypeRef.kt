// Stand-in for window-extensions type reference, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package reflection

class TypeRef(val type: Class<*>)
