/*
 * Hands a view model delegate the host activity's store, creation extras or factory, picked by
 * kind on each invoke.
 */
package app.kyc.webview

import androidx.lifecycle.viewmodel.defaultViewModelCreationExtras
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycFragment

/**
 * Lambda implementation for VM delegate.
 */
class ActivityViewModelSource(
    private val fragment: OfflineKycFragment,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Any> {

    override fun invoke(): Any {
        // For example kind 3 gives the store, 4 the extras and 2 the factory.
        return when (kind) {
            0, 3 -> fragment.requireActivity().viewModelStore
            1, 4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
