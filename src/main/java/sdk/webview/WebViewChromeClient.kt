/*
 * Routes WebView browser events to one of three hosts chosen by caseIndex. Index 1 expects a
 * WebviewFragment and only mirrors load progress; index 2 expects a WebViewModel and passes most
 * events on to its optional webViewCallback; index 0 expects a WebViewActivity and only handles
 * new windows. Other indexes, and hooks a case does not cover, use the default WebChromeClient
 * behavior, and a host of the wrong type fails with ClassCastException at its cast.
 */
package sdk.webview

import android.net.Uri
import android.os.Message
import android.text.TextUtils
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import `in`.torvenor.sdk.gateway.ui.WebViewCallback
import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import `in`.torvenor.sdk.gateway.viewmodel.WebViewModel
import io.flutter.plugins.urllauncher.WebViewActivity

class WebViewChromeClient(
    @JvmField val caseIndex: Int,
    @JvmField val host: Any
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        when (caseIndex) {
            // super runs first; the progress value, from 0 to 100, is then stored in the view
            // model's progress holder.
            1 -> super.onProgressChanged(view, newProgress).also {
                (host as WebviewFragment).viewModel.progress.set(newProgress)
            }
            2 -> super.onProgressChanged(view, newProgress).also {
                LogInstrumentation.d("TAG", "onProgressChanged: 256 $newProgress")
                (host as WebViewModel).progress.set(newProgress)
            }
            else -> super.onProgressChanged(view, newProgress)
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback
    ) {
        when (caseIndex) {
            2 -> {
                // The origin and callback are stored on the view model even when no
                // webViewCallback is set, so they stay reachable for a later answer.
                val webViewModel = host as WebViewModel
                webViewModel.geoLocationOrigin = origin
                webViewModel.geoLocationPermissionCallback = callback
                webViewModel.webViewCallback?.onGeolocationPermissionsShowPrompt(origin, callback)
            }
            else -> super.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }

    override fun onShowFileChooser(
        webView: WebView, filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean = when (caseIndex) {
        // Case 2 always returns true, telling the WebView the request was taken, so
        // filePathCallback has to be answered once, either by the webViewCallback or by the null
        // below.
        2 -> {
            val webViewModel = host as WebViewModel
            val src: WebViewCallback? = webViewModel.webViewCallback
            if (src != null) {
                src.onShowFileChooser(filePathCallback, fileChooserParams)
            } else {
                // Nothing will choose: cancel, or the WebView opens no later chooser.
                filePathCallback?.onReceiveValue(null)
            }
            true
        }
        else -> super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean = when (caseIndex) {
        2 -> {
            // The default result is kept and returned; the callback is only notified and cannot
            // change how the alert is handled.
            var success: Boolean = super.onJsAlert(view, url, message, result)
            var webViewModel = host as WebViewModel
            var src: WebViewCallback? = webViewModel.webViewCallback
            if (src != null) {
                src.onJsAlert()
            }
            success

        }
        else -> super.onJsAlert(view, url, message, result)
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean = when (caseIndex) {
        2 -> {
            // Same pattern as onJsAlert: the callback is told of the prompt but the default result
            // is returned.
            var success: Boolean = super.onJsPrompt(view, url, message, defaultValue, result)
            var webViewModel = host as WebViewModel
            var src: WebViewCallback? = webViewModel.webViewCallback
            if (src != null) {
                src.onJsPrompt()
            }
            success
        }
        else -> super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean = when (caseIndex) {
        2 -> {
            val webViewModel = host as WebViewModel
            val src: WebViewCallback? = webViewModel.webViewCallback
            // Here the callback's own answer decides the result; only with no callback set does
            // the default handling apply.
            val onJsConfirm: Boolean = src?.onJsConfirm(view, url, message, result)
                ?: super.onJsConfirm(view, url, message, result)
            onJsConfirm
        }
        else -> super.onJsConfirm(view, url, message, result)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        when (caseIndex) {
            // Every requested resource is granted without checking which ones were asked for; a
            // null request is ignored.
            2 -> request?.grant(request.getResources())
            else -> super.onPermissionRequest(request)
        }
    }

    override fun onRequestFocus(view: WebView?) {
        when (caseIndex) {
            2 -> {
                super.onRequestFocus(view)
                (host as WebViewModel).webViewCallback?.onRequestFocus(view)
            }
            else -> super.onRequestFocus(view)
        }
    }

    override fun onCloseWindow(window: WebView?) {
        when (caseIndex) {
            2 -> {

                // The window is destroyed after super and the callback have run; a null window
                // still reaches the callback and skips only the destroy.
                super.onCloseWindow(window)
                (host as WebViewModel).webViewCallback?.onCloseWindow()
                window?.destroy()
            }
            else -> super.onCloseWindow(window)
        }
    }

    override fun onCreateWindow(
        view: WebView?, isDialog: Boolean, isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        when (caseIndex) {
            2 -> {
                // With no callback set, the default handling applies, which opens no new window.
                val callback = (host as WebViewModel).webViewCallback
                    ?: return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                try {
                    val result = view?.hitTestResult
                    // The link URL comes from the hit test's extra; a null or empty extra sends a
                    // null Uri along with the message.
                    callback.onCreateWindow(
                        if (!TextUtils.isEmpty(result?.getExtra())) Uri.parse(result?.getExtra()) else null, resultMsg
                    )
                } catch (e: Exception) {
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                }
                // Returning true promises the WebView that resultMsg will deliver a new WebView;
                // with no message there is nothing to deliver, so the default is used.
                return if (resultMsg != null) {
                    true
                } else super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }
            0 -> {
                val client = Orientation(this)
                // The new WebView gets its own client before it is handed back; a null resultMsg
                // throws NullPointerException at the cast below.
                val newWebView = WebView((host as WebViewActivity).c.context)
                newWebView.webViewClient = client
                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = newWebView
                // The transport must hold the new WebView before the message is sent, since
                // sending it is what delivers the window to the opener.
                resultMsg.sendToTarget()
                return true
            }

            else -> return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }


    }
}
