package actions

import android.content.Context

/** Something the in-app code closes when it is done with it. */
interface CloseAction {
    fun close(ctx: Context)
}
