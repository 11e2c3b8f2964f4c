// Stand-in for the webview_flutter plugin's Pigeon CookieManager API (an outside fragment): its
// registrar and the four calls its channels make.
package app.webview

import holder.BinaryMessengerHolder

interface CookieManagerHostApi {
    val binaryMessengerHolder: BinaryMessengerHolder?

    fun getInstance(): Any?

    fun setCookie(webViewIdentifier: Long, url: String, value: String)

    fun removeAllCookies(): Any?

    fun setAcceptThirdPartyCookies(webViewIdentifier: Long, accept: Boolean)
}
