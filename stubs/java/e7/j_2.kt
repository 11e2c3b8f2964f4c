// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package e7

class j_2(@JvmField val owner: Any?, @JvmField val item: Any?, @JvmField val current: Any?)
