// Stand-in for Google datatransport's TransportContext (an outside fragment): the backend name.
package transport

class TransportContext(@JvmField val backendName: String)
