package app.webview2

import androidx.lifecycle.viewmodel.defaultViewModelCreationExtras
import `in`.torvenor.sdk.gateway.ui.WebviewFragment

// Supplies the activity's ViewModel store, creation extras or factory, or else the parent fragment, by type
class ViewModelOwnerProvider(private val fragment: WebviewFragment, private val type: Int) : () -> Any{
    override fun invoke(): Any {
        when (type) {
            0 ->{
                return fragment.requireActivity().viewModelStore
            }
            1 ->{
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            2 ->{
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
            else ->{
                // Any type other than 0 to 2 lands here, and requireParentFragment throws
                // IllegalStateException when there is no parent fragment.
                return fragment.requireParentFragment()
            }
        }
    }

}
