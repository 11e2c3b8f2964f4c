// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package e7

class h_2
