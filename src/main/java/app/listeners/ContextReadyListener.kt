package app.listeners

import android.content.Context

/**
 * Told when the app comes to the foreground, with a context to work with.
 */
interface ContextReadyListener {
    fun onContextReady(context: Context)
}
