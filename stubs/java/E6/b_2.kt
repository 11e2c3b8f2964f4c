// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package E6

interface b_2
