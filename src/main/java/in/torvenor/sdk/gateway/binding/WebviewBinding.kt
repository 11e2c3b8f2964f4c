/*
 * Configures a WebView, loads a page into it and attaches its Chrome and view clients. The
 * functions are kept by name under code shrinking. loadUrl first clears stored form data, history
 * and cache. It then enables JavaScript and DOM storage, blocks mixed content, allows pop-up
 * windows and geolocation, and finally loads the URL and registers the JavaScript interfaces.
 */
package `in`.torvenor.sdk.gateway.binding

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.Keep

import `in`.torvenor.sdk.gateway.model.JSInterface

@SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
@Keep
fun loadUrl(webView: WebView, url: String?, webInterfaces: Collection<JSInterface>?) {
    WebView.setWebContentsDebuggingEnabled(false)
    webView.apply {
        clearFormData()
        clearHistory()
        clearCache(true)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        settings.apply {
            saveFormData = false
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        requestFocus(View.FOCUS_DOWN)
        settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setSupportMultipleWindows(true)
            setGeolocationEnabled(true)
        }
        // Geolocation data is stored under the app's private files directory.
        settings.setGeolocationDatabasePath(context.filesDir.path)
    }



    // A null or empty URL skips only the load; the settings above and the interfaces below are
    // still applied.
    if (!url.isNullOrEmpty()) {
        Log.d("TAG", "loadUrlBinding 47: $url")
        webView.loadUrl(url)
    }


    // Each interface object is exposed to page scripts under its own name, and a null collection
    // adds none.
    webInterfaces?.let {
        it.forEach { jsI ->
            webView.addJavascriptInterface(jsI.interfaceObject, jsI.name)
        }
    }
}

@Keep
fun setWebChromeClient(webView: WebView, client: WebChromeClient) {
    webView.webChromeClient = client
}

@Keep
fun setWebViewClient(webView: WebView, client: WebViewClient) {
    webView.webViewClient = client
}
