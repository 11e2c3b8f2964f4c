// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package Pb

/** Flutter BinaryMessenger. */
interface b_2
