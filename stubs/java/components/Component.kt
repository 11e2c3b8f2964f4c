// Stand-in for a component marker, a fragment of an outside library that the project's InAppActionHandler holds.
package components

interface Component
