// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package A4

class Q_2(@JvmField val options: Any?, @JvmField val kind: Int)
