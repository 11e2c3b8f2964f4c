// Stand-in for gms Tasks.await as a Flutter Firebase plugin calls it (an outside fragment).
package support

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object TaskUtils {
    @JvmStatic
    fun <T> await(task: Task<T>): T = Tasks.await(task)
}
