package app.kyc.offline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import `in`.torvenor.sdk.gateway.viewmodel.WebViewModel

/**
 * Kind 2 makes WebViewModel; kind 0 (OfflineKycViewModel's) makes the asked class with its
 * no-argument constructor.
 */
class ViewModelFactory(private val kind: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        2 -> WebViewModel() as T
        else -> modelClass.getDeclaredConstructor().newInstance()
    }
}
