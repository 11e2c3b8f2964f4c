package viewmodel

import androidx.lifecycle.ViewModel
import app.model.SdkInstanceContext

/** State of a text input screen: the value typed and whether it is enabled, with a counter. */
class InputViewModel(val sdkInstance: SdkInstanceContext) : ViewModel() {
    var currentValue: String? = null
    val enabledState = InputState(false)
    val counterState = InputState(0)

    /** One observable value of the screen. */
    class InputState<T>(value: T) {
        var value: T = value
            private set

        fun update(newValue: T) {
            value = newValue
        }
    }
}
