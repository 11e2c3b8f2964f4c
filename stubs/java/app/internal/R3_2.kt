// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package app.internal

class R3_2(@JvmField val settings: G3.d_2)
