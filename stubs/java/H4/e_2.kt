// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package H4

class e_2(descriptor: String) : T4.a_2(descriptor)
