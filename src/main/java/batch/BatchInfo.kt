package batch

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.lifecycle.GlobalLifecycleObserver

/**
 * Process-wide registration done once at app start: the observer of the app's foreground and
 * background state.
 */
object BatchInfo {
    private var observer: GlobalLifecycleObserver? = null

    @Synchronized
    fun register(application: Application) {
        if (observer != null) return
        val created = GlobalLifecycleObserver(application.applicationContext)
        ProcessLifecycleOwner.get().lifecycle.addObserver(created)
        observer = created
    }
}
