// Stand-in for a media loader's event with its index (an obfuscated outside fragment).
package eventdispatch

class IndexedEvent(@JvmField val index: Int)
