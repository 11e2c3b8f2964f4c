/*
 * Listener contract whose methods match WebViewClient and WebChromeClient events, such as page
 * start and finish, load errors, JavaScript dialogs, file choosing, new windows, safe-browsing
 * hits and renderer loss, plus a file-download hook.
 */
package `in`.torvenor.sdk.gateway.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.Keep
import java.io.File

@Keep
interface WebViewCallback {


    fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?)
    fun onRequestFocus(view: WebView?)
    fun onReceivedError(errorCode: Int, description: String?, url: String?)
    fun onJsPrompt()
    fun onJsAlert()
    fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    )

    fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean

    /**
     * Despite its name, webView is the ValueCallback for the chosen Uris; WebView expects it to be
     * invoked, with null to cancel, before another chooser opens.
     */
    fun onShowFileChooser(
        webView: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    )

    fun onCreateWindow(uri: Uri?, resultMsg: Message?)
    fun onCloseWindow()
    fun onFileDownload(file: File, downloadFilePath: String?)
    fun onPageFinished(url: String?)
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
    /**
     * Returns Unit, so an implementer can observe the request and response but cannot replace what
     * is loaded.
     */
    fun shouldInterceptRequest(request: WebResourceRequest?, response: WebResourceResponse?)
    fun onSafeBrowsingHit(
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse?
    )
}
