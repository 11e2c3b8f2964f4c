/*
 * A zero-argument function object whose behaviour is picked by an ordinal: some branches unwrap a
 * Lazy holding a ViewModelStoreOwner and return its ViewModelStore or creation extras, others
 * build log message strings around the captured value.
 */
package app.workflow

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.defaultViewModelCreationExtras
import kotlin.Lazy as LazyProperty
import app.handlers.CampaignDelivery
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// The ordinal selects which of the grouped lambda bodies runs.
class ViewModelOwnerLambda(private val ordinal: Int,
                           private val viewHandler: Any?) : Lambda<Any>(0), Function0<Any> {
    /**
     * Builds the ordinal 3 variant, keeping the delivery list as the captured value for its log
     * message.
     */
    constructor(owner: CampaignDelivery, deliveryList: List<*>?) : this(3, deliveryList)

    override fun invoke(): Any {
        // Stays null unless the owner offers default creation extras, which drives the fallback to
        // CreationExtras.Empty.
        var defaultViewModelCreationExtras: CreationExtras? = null
        when (ordinal) {
            0 -> {
                // Reading value forces the Lazy; if the captured value is not a Lazy, or its value
                // is no ViewModelStoreOwner, the cast throws ClassCastException.
                val owner = (viewHandler as LazyProperty<*>).value as ViewModelStoreOwner
                return owner.viewModelStore
            }

            1 -> {
                val propertyViewModelFactory = (viewHandler as LazyProperty<*>).value as ViewModelStoreOwner
                // An owner without a default factory gives no extras, so the result is
                // CreationExtras.Empty.
                val propertyViewModelFactory1 = if (propertyViewModelFactory is HasDefaultViewModelProviderFactory) propertyViewModelFactory else null
                if (propertyViewModelFactory1 != null)
                    defaultViewModelCreationExtras = propertyViewModelFactory1.defaultViewModelCreationExtras
                return defaultViewModelCreationExtras ?: CreationExtras.Empty
            }

            // The captured value is interpolated through its toString; a null prints as null.
            2 -> return """InApp_8.7.1_Utils onSelfHandledCampaignsAvailable() : Payload: $viewHandler"""

            3 -> return """InApp_8.7.1_ViewBuilder getSelfHandledInApps() : Suitable InApp: $viewHandler"""

            // Repeats the ordinal 0 branch.
            4 -> {
                val owner = (viewHandler as LazyProperty<*>).value as ViewModelStoreOwner
                return owner.viewModelStore
            } else -> {
                val propertyViewModelFactory = (viewHandler as LazyProperty<*>).value as ViewModelStoreOwner
                val propertyViewModelFactory1 = if (propertyViewModelFactory is HasDefaultViewModelProviderFactory) propertyViewModelFactory else null
                if (propertyViewModelFactory1 != null)
                    defaultViewModelCreationExtras = propertyViewModelFactory1.defaultViewModelCreationExtras
                return defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        }
    }
}
