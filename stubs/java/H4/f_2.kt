// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package H4

class f_2(@JvmField val kind: Int, @JvmField val completion: q5.g_2)
