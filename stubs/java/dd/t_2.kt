// Stand-in for kotlinx.serialization's plugin-generated descriptor (obfuscated name): its element
// count [c] and element names [e].
package dd

class t_2(@JvmField val c: Int, @JvmField val e: Array<String>)
