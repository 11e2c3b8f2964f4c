package testutil

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Waits up to [millis] for [condition], polling every [sleepMillis]; between polls it runs the
 * main looper's due tasks when [idleMainLooper] is set, or advances it by [idleFor] when given.
 * Returns whether the condition was met.
 */
fun waitFor(
    millis: Long = 30_000,
    idleMainLooper: Boolean = false,
    idleFor: Duration? = null,
    sleepMillis: Long = 20,
    condition: () -> Boolean
): Boolean {
    val deadline = System.currentTimeMillis() + millis
    while (!condition()) {
        if (System.currentTimeMillis() >= deadline) return false
        if (idleFor != null) shadowOf(Looper.getMainLooper()).idleFor(idleFor)
        else if (idleMainLooper) shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(sleepMillis)
    }
    return true
}

/** Waits for [activity] to start [screen] for result; the request. */
fun awaitStarted(activity: Activity, screen: Class<*>) = shadowOf(activity).run {
    assertTrue(waitFor(idleMainLooper = true) { peekNextStartedActivityForResult()?.intent?.component?.className == screen.name })
    nextStartedActivityForResult
}
