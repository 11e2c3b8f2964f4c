// Stand-in for a measurement evaluation scope, a fragment of an outside library that the project's InAppActionHandler holds.
package plugins

open class Scope
