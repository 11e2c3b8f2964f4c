// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package q5

interface f_2 {
    fun j(settings: Any?): com.google.android.gms.tasks.Task<*>
}
