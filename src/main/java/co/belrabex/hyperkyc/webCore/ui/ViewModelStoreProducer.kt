package co.belrabex.hyperkyc.webCore.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * View Model Store producer to pass in when creating a View Model Provider lazily
 * @param componentActivity the Component Activity to get the store from
 */
internal class ViewModelStoreProducer(private val componentActivity: ComponentActivity) :
    () -> ViewModelStore {

    /**
     * Fetched on each call, so ViewModels are kept in this activity's own store.
     */
    override fun invoke(): ViewModelStore {
        return componentActivity.viewModelStore
    }
}
