// Stand-in for Play services' TaskCompletionSource under the name the code uses: wraps a real one.
package app.tasks

import com.google.android.gms.tasks.TaskCompletionSource

class CompletionSource {
    @JvmField
    val source = TaskCompletionSource<Any?>()
}
