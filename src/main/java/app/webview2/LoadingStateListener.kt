/*
 * Mirrors a loading flag in the WebView screen's status area: on each change it sets the status
 * text, banner colour and banner visibility from the flag's current value.
 */
package app.webview2

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.coroutineScope
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Updates the status text and banner of the WebView screen when the observed flag changes.
 */
class LoadingStateListener(private val fragment: WebviewFragment) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // Runs on the main dispatcher in the fragment's lifecycle scope, so it is cancelled once
        // that lifecycle ends. The sender must be an ObservableBoolean, or the cast fails inside
        // the coroutine.
        fragment.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            val loading = (sender as ObservableBoolean).get()
            fragment.binding?.statusText?.text = fragment.getString(
                if (loading) 2132017190 else 2132017857
            )
            fragment.binding?.statusBanner?.setBackgroundColor(
                fragment.requireContext()
                    .getColor(if (loading) 2131099967 else 2131100679)
            )
            fragment.binding?.statusBanner?.visibility = if (loading) View.GONE else View.VISIBLE
        }
    }
}
