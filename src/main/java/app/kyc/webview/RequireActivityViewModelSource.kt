package app.kyc.webview

import androidx.lifecycle.viewmodel.defaultViewModelCreationExtras
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Index 0 gives the store, 1 the creation extras, and others the factory. Throws if the fragment
 * is detached.
 */
internal fun getViewModelSource(webView: OfflineKycWebView, index: Int): () -> Any {
    return {
        when (index) {
            0 -> webView.requireActivity().viewModelStore
            1 -> webView.requireActivity().defaultViewModelCreationExtras
            else -> webView.requireActivity().defaultViewModelProviderFactory
        }
    }
}
