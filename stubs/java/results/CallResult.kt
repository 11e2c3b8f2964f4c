// Stand-in for a pigeon call result, a fragment of an outside library that the project's InAppActionHandler holds.
package results

class CallResult(val value: Any?)
