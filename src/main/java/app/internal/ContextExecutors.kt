/*
 * Returns an Executor for the main thread: the Context's own from Android P onward, otherwise a
 * new MainThreadExecutor on each read.
 */
package app.internal

import android.content.Context
import android.os.Build
import app.executor.MainThreadExecutor
import java.util.concurrent.Executor

internal val Context.safeMainExecutor: Executor
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this.mainExecutor
    } else {
        MainThreadExecutor(0)
    }
