/*
 * Keeps one hidden, process-wide WebView that loads web-core HTML built from the assets and the
 * remote config. Once the page finishes loading, it runs the web SDK's prefetch for one app and
 * workflow. startWebCoreCaching builds the view only when none exists, wrapping the application
 * context in a MutableContextWrapper that is exposed through mutableContext. closeWebView drops
 * the reference, so the next start builds a new view. The prefetch script reports back through the
 * PrefetchJSInterface bridge, which only logs.
 */
package co.belrabex.hyperkyc.data.network

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.forceDestroy
import co.belrabex.hyperkyc.utils.extensions.isDebug
import co.belrabex.hyperkyc.utils.extensions.loadHtmlFromAssets
import co.belrabex.hyperlogger.HyperLogger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class OffScreenWebView {
    companion object {
        // The single instance holds a WebView in a static field
        @SuppressLint("StaticFieldLeak")
        private var instance: OffScreenWebView? = null

        internal fun getInstance(): OffScreenWebView {
            // The property is a mutable var, so it is copied to a local that Kotlin can smart-cast
            // to non-null after the check.
            var instance = instance
            if (null == instance) {
                instance = OffScreenWebView()
                this.instance = instance
            }
            return instance
        }
    }

    /**
     * Null until startWebCoreCaching runs, and null again after closeWebView.
     */
    private var _webView: WebView? = null

    internal val webView: WebView?
        get() = _webView

    var mutableContext: MutableContextWrapper? = null
        private set

    private fun getWebSDKPrefetchJS(appId: String, workflowId: String): String {
        return """
            HyperKYCModule.prefetch(
                '$appId', 
                '$workflowId',
                () => {
                    window.PrefetchJSInterface.onWebSDKPrefetchDone();
                }
            )
        """.trimIndent()
    }

    internal fun closeWebView() {
        logDebug("closeWebView() called")
        // Destroy runs on the main thread. The reference is cleared at once, so a later
        // startWebCoreCaching builds a fresh WebView.
        val oldWebView = _webView
        _webView = null
        MainScope().launch {
            runCatching {
                oldWebView?.forceDestroy()
            }
        }
    }

    internal fun startWebCoreCaching(
        context: Context,
        appId: String,
        workflowId: String,
        remoteConfig: HSRemoteConfig
    ) {
        // While a view exists, later calls do nothing, even with a different appId or workflowId;
        // the first call's values stay captured in the client.
        if (_webView == null) {
            // The application context keeps the static field from holding an Activity, and the
            // mutable wrapper lets its base context be swapped later.
            val contextWrapper = MutableContextWrapper(context.applicationContext)
            mutableContext = contextWrapper
            _webView = WebView(contextWrapper).also { webView ->
                val webSettings = webView.settings
                webView.webViewClient = object : WebViewClient() {
                    // The prefetch script runs on every page-finished callback this view reports,
                    // not only the first.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        logDebug("prefetchWebSDK(): webCore.min.js fetched successfully")
                        webView.evaluateJavascript(getWebSDKPrefetchJS(appId, workflowId)) { _ ->
                            logDebug("prefetchWebSDK(): webSDK's internal prefetch called")
                        }
                    }

                }
                // The bridge is registered before the page loads, so window.PrefetchJSInterface
                // exists when the prefetch callback fires.
                webView.addJavascriptInterface(PrefetchJSInterface(), "PrefetchJSInterface")
                webSettings.javaScriptEnabled = true
                webSettings.domStorageEnabled = true
                webSettings.databaseEnabled = true

                val htmlData = loadHtmlFromAssets(context.assets, remoteConfig)
                // The base URL gives the inline HTML an origin for resolving relative URLs and for
                // DOM storage.
                webView.loadDataWithBaseURL(
                    "https://android_asset/web_core",
                    htmlData,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
    }

    inner class PrefetchJSInterface {
        /**
         * Without this annotation the method is not visible to page JavaScript, and it is called
         * on the WebView's bridge thread rather than the main thread.
         */
        @JavascriptInterface
        fun onWebSDKPrefetchDone() {
            logDebug("prefetchWebSDK(): webSDK's internal prefetch done")
        }
    }
}

// Logs to HyperLogger and, in debug builds of BelraBex apps, to logcat
private inline fun Any.logDebug(message: String) {
    val logMessage = "$message "
    HyperLogger.getInstance().log(HyperLogger.Level.DEBUG, "${logTag()} - $logMessage")
    // If the reflective lookup fails, the result is an empty string, which fails the contains
    // check below and keeps the message out of logcat.
    val packageName = runCatching {
        (Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
            .invoke(null) as Application).packageName
    }.getOrDefault("")
    if (isDebug() && packageName.contains("co.belrabex")) {
        Log.println(Log.DEBUG, logTag(), logMessage)
    }
}

// Tag from the calling class, without anonymous class suffixes, cut to 23 chars before API 26
private inline fun Any.logTag(): String {
    // Both helpers are inline, so the top stack frame belongs to the class that called logDebug,
    // such as OffScreenWebView or its anonymous WebViewClient.
    var tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        ?: javaClass.canonicalName ?: "N/A"
    val matcher = ANON_CLASS_PATTERN.matcher(tag)
    if (matcher.find()) {
        tag = matcher.replaceAll("")
    }
    // Android versions before API 26 reject log tags longer than 23 characters.
    if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
        tag = tag.substring(0, 23)
    }
    return tag
}
