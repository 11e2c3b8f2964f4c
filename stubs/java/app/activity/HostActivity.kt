// Stand-in for androidx.activity's ComponentActivity back-invoker hook (newer than the activity
// library on the class path), a fragment of an outside library; only what the project calls.
package app.activity

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher

open class HostActivity : ComponentActivity() {
    companion object {
        /** Hooks the activity's back invoker to [dispatcher]; the library here has no invoker. */
        @JvmStatic
        fun `_access$addObserverForBackInvoker`(activity: HostActivity, dispatcher: OnBackPressedDispatcher) {
        }
    }
}
