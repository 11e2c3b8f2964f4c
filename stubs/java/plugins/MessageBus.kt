// Stand-in for a plugin message bus, a fragment of an outside library that the project's InAppActionHandler holds.
package plugins

interface MessageBus
