// Stand-in for the Flutter url_launcher plugin's in-app browser activity (part of the Flutter host,
// not served): only its web view, which the project's chrome client opens new windows from.
package io.flutter.plugins.urllauncher

import android.app.Activity
import android.webkit.WebView

open class WebViewActivity : Activity() {
    lateinit var c: WebView
}
