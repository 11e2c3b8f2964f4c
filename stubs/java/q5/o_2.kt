// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package q5

typealias o_2 = com.google.android.gms.tasks.Task<Any?>
