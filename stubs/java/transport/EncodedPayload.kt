// Stand-in for Google datatransport's EncodedPayload (an outside fragment): encoded event bytes.
package transport

class EncodedPayload(@JvmField val bytes: ByteArray)
