// Stand-in for a plugin dispatcher, a fragment of an outside library that the project's InAppActionHandler holds.
package shared

class Dispatcher
