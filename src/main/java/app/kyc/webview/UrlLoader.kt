package app.kyc.webview

import android.view.View
import kotlinx.coroutines.delay
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView
import kotlin.jvm.internal.Ref

/**
 * After a delay, focuses the web view and loads the String held in the Ref.ObjectRef.
 */
internal suspend fun OfflineKycWebView.loadUrlFromRef(urlRef: Ref.ObjectRef<*>) {
    delay(200)
    binding?.webView?.apply {
        requestFocus(View.FOCUS_DOWN)
        isFocusable = true
    }
    // A null or non-String element in the ref throws here.
    binding?.webView?.loadUrl(urlRef.element as String)
}
