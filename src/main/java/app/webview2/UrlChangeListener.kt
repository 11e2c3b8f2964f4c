package app.webview2

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.coroutineScope
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A callback class that listens for changes to a URL in a {@link WebviewFragment}.
 * It hands the new URL to a coroutine on the main thread.
 *
 * @param fragment the {@link WebviewFragment} to monitor for URL changes
 */
class UrlChangeListener(private val fragment: WebviewFragment) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // Get the current URL from the ObservableField object
        val key = (sender as ObservableField<*>).get() as String
        // The job is tied to the fragment's lifecycle and is dropped once the fragment is
        // destroyed.
        fragment.lifecycle.coroutineScope.launch(Dispatchers.Main, block = app.webview2.SetErrorTextCoroutine(fragment, key, null) as suspend CoroutineScope.() -> Unit)
    }
}
