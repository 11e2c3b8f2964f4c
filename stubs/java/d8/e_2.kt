// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package d8

class e_2
