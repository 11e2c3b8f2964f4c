// Stand-in for a Flutter channel message payload (a host program's fragment).
package session

class Payload(@JvmField val data: Map<*, *>)
