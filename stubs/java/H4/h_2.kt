// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package H4

class h_2 : C4.d_2()
