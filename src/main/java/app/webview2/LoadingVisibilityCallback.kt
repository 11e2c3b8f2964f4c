/*
 * Shows the fragment's progress view while an observed boolean is true and sets it to GONE while
 * it is false. The update runs on the main thread in the fragment's lifecycle coroutine scope.
 */
package app.webview2

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.coroutineScope
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadingVisibilityCallback(private val fragment: WebviewFragment) : Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        fragment.lifecycle.coroutineScope.launch(Dispatchers.Main){
            // This read happens inside the coroutine, so it reflects the flag when the block runs.
            val loading = (sender as ObservableBoolean).get()
            fragment.binding?.progressView?.apply {
                visibility = if (loading) View.VISIBLE else View.GONE
            }
        }
    }
}
