// Stand-in for a library marker interface (outside code): no members.
package shared

interface Marker
