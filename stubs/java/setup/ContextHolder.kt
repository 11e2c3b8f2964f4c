// Stand-in for an injected application-context holder, a fragment of an outside library that the project's InAppActionHandler holds.
package setup

class ContextHolder(val context: Any?)
