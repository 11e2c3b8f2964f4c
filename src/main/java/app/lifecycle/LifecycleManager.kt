package app.lifecycle

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.activity.ActivityLifecycleHandler
import app.listeners.ContextReadyListener
import app.model.SdkInstanceContext
import java.util.concurrent.CopyOnWriteArraySet

/**
 * An SDK instance's lifecycle registrations (WorkTask kind 22): its activity callbacks and its
 * process lifecycle observer, each set once. The companion keeps the listeners told when the app
 * comes to the foreground.
 */
class LifecycleManager(val sdkInstance: SdkInstanceContext) {
    val handler = ActivityLifecycleHandler(sdkInstance)

    @Volatile
    var sdkActivityLifecycleHandler: SdkActivityLifecycleCallbacks? = null

    @Volatile
    var applicationLifecycleObserver: ApplicationLifecycleObserver? = null

    /**
     * Must run on the main thread, as ProcessLifecycleOwner requires.
     */
    fun registerObserver() {
        val observer = applicationLifecycleObserver ?: return
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    companion object {
        private val listeners = CopyOnWriteArraySet<ContextReadyListener>()

        fun addObserver(listener: ContextReadyListener) {
            listeners.add(listener)
        }

        fun notifyContextReady(context: Context) {
            listeners.forEach { it.onContextReady(context) }
        }
    }
}
