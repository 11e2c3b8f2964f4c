/*
 * Hands each new value of an observed integer to ProgressUpdateCoroutine, run on the main thread
 * in the fragment's lifecycle coroutine scope.
 */
package app.webview2

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import androidx.lifecycle.coroutineScope
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ErrorCodeCallback(private val fragment: WebviewFragment) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // The value is read when the change is notified, not when the coroutine runs. A sender
        // that is not an ObservableInt throws ClassCastException.
        val value = (sender as ObservableInt).get()
        fragment.lifecycle.coroutineScope.launch(Dispatchers.Main, block = ProgressUpdateCoroutine(fragment, value, null) as suspend CoroutineScope.() -> Unit)
    }
}
