/*
 * Replaces the fragment's web content with its error panel for one error code. It stops the swipe
 * refresh and hides the web view, progress and overlay views, then fills the panel's description,
 * heading, icon and hint from the URL and the code. It then cancels the fragment's timeout and
 * stops the web view loading. Last, it tints the error button from the configured theme, where a
 * hex color overrides a color resource.
 */
package app.webview2

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import `in`.torvenor.sdk.gateway.ui.WebviewFragment

class ErrorViewUpdater(
    private val fragment: WebviewFragment,
    private val url: String?,
    private val errorCode: Int
) {
    fun update() {
        fragment.binding?.swipeToRefreshLayout?.isRefreshing = false
        fragment.binding?.webView?.visibility = View.GONE
        fragment.binding?.progressView?.visibility = View.GONE
        fragment.binding?.overlayView?.visibility = View.GONE
        fragment.binding?.contentError?.errorContainer?.visibility = View.VISIBLE
        // Strips the "net::" prefix, so "net::ERR_TIMED_OUT" shows as "ERR_TIMED_OUT". A null url
        // sets null text.
        fragment.binding?.contentError?.errorDescription?.text = url?.replace("net::", "")
        // A code missing from the heading map sets null text.
        fragment.binding?.contentError?.errorHeading?.text = fragment.viewModel.errorHeadingTextMap[errorCode]
        val iconResId = fragment.viewModel.errorIconMap[errorCode]
        // With no icon mapped for the code, the icon already in the view is left as it is.
        if (iconResId != null) {
            fragment.binding?.contentError?.errorIcon?.setImageDrawable(
                fragment.requireContext().getDrawable(iconResId)
            )
        }
        // A code in neither group below leaves the hint text unchanged.
        when (errorCode) {
            WebViewClient.ERROR_UNSAFE_RESOURCE,
            WebViewClient.ERROR_TOO_MANY_REQUESTS,
            WebViewClient.ERROR_FILE_NOT_FOUND,
            WebViewClient.ERROR_FILE,
            WebViewClient.ERROR_BAD_URL,
            WebViewClient.ERROR_UNSUPPORTED_SCHEME,
            WebViewClient.ERROR_REDIRECT_LOOP,
            WebViewClient.ERROR_PROXY_AUTHENTICATION,
            WebViewClient.ERROR_AUTHENTICATION,
            WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME
            -> {
                fragment.binding?.contentError?.errorHint?.text =
                    "Please check your internet connection and try again"
            }
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
            WebViewClient.ERROR_TIMEOUT,
            WebViewClient.ERROR_IO,
            WebViewClient.ERROR_CONNECT,
            WebViewClient.ERROR_HOST_LOOKUP,
            WebViewClient.ERROR_UNKNOWN
            -> {
                fragment.binding?.contentError?.errorHint?.text =
                    "Try\n   1. Please check your internet connectivity.\n   2. Turn on/off airplane mode.\n   3. Reload the page and try again."
            }
        }
        // Both calls are null-safe. With no timeout or binding present, nothing happens.
        fragment.timeout?.cancel()
        fragment.binding?.webView?.stopLoading()
        // Tint the button with the theme's primary color resource, then with its hex color if one is set
        if (fragment.torvenorViewModel.config.theme?.primaryColor!= null
            && fragment.torvenorViewModel.config.theme?.primaryColor!! > 0){
                // The theme's primaryColor is used as a color resource id, and only positive
                // values are applied.
                val tint = ContextCompat.getColorStateList(
                    fragment.requireContext(), fragment.torvenorViewModel.config.theme?.primaryColor!!
                )
                fragment.binding?.contentError?.errorButton?.let {
                    ViewCompat.setBackgroundTintList(it, tint)
                }
        }
        // Applied after the resource tint, so a non-empty hex color wins when both are set.
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        if(!TextUtils.isEmpty(fragment.torvenorViewModel.config.theme?.primaryColorHex)){
            val tint = ColorStateList.valueOf(
                Color.parseColor(fragment.torvenorViewModel.config.theme?.primaryColorHex)
            )
            fragment.binding?.contentError?.errorButton?.let {
                ViewCompat.setBackgroundTintList(it, tint)
            }
        }
    }
}
