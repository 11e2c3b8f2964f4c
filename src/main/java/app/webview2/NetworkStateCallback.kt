/*
 * Reacts to connectivity changes for the WebView screen by updating the view model's internet
 * flag, the error view and pull-to-refresh. Each callback moves its work onto the main dispatcher
 * in the fragment's lifecycle scope, because network callbacks may arrive off the main thread.
 */
package app.webview2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.view.View
import androidx.lifecycle.coroutineScope
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Observer for network state changes.
 */
class NetworkStateCallback(private val fragment: WebviewFragment) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        fragment.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            // While the error view is showing, load about:blank and bring the WebView back.
            if (fragment.binding?.contentError?.errorContainer?.getVisibility() == View.VISIBLE) {
                fragment.viewModel.url.set("about:blank")
                fragment.binding?.webView?.visibility = View.VISIBLE
                fragment.binding?.contentError?.errorContainer?.visibility = View.GONE
            }

            fragment.viewModel.internet.set(true)
            fragment.binding?.swipeToRefreshLayout?.run {
                // Pull-to-refresh is enabled only when flWebBin has no children, or when flWebBin
                // is null.
                isEnabled = if (fragment.binding?.flWebBin != null) fragment.binding!!.flWebBin.childCount == 0 else true
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        fragment.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            // The 2-second wait lets a brief drop recover: if isConnected() is true again by then,
            // nothing changes.
            delay(2000)
            if(!fragment.isConnected()){
                fragment.viewModel.internet.set(false)
                fragment.binding?.swipeToRefreshLayout?.isRefreshing = false;
                // The error is shown only when a load is in progress and the error container is
                // exactly GONE, so an error already on screen is not replaced. Refresh is disabled
                // whether or not a load was running.
                if(fragment.viewModel.loading.get()){
                    if (fragment.binding?.contentError?.errorContainer?.visibility == View.GONE) {
                        fragment.showWebViewError(-2, "net::ERR_INTERNET_DISCONNECTED")
                    }
                }
                fragment.binding?.swipeToRefreshLayout?.isEnabled = false
            }
        }
    }
}
