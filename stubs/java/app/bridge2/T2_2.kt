// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package app.bridge2

object T2_2 {
    /** A completed task. */
    @JvmStatic
    fun e(value: Any?): q5.o_2 = com.google.android.gms.tasks.Tasks.forResult(value)
}
