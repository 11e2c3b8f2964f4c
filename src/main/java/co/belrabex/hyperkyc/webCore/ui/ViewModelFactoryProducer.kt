package co.belrabex.hyperkyc.webCore.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel Factory producer to pass in when creating a View Model Provider lazily
 * @param componentActivity the Component Activity to get the factory from
 */
internal class ViewModelFactoryProducer(private val componentActivity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    /**
     * Reads the property on each call instead of capturing it at construction, so the activity's
     * current default factory is used.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return componentActivity.defaultViewModelProviderFactory
    }
}
