package co.belrabex.hyperkyc.ui

/**
 * Sending data through this action only tears down the web view.
 */
fun WebViewFragment.sendDataAction() {
    destroyWebView()
}
