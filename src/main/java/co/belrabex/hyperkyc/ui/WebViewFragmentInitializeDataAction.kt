package co.belrabex.hyperkyc.ui

/**
 * dataString goes into the script as a raw JavaScript expression, while the flag is quoted as a
 * string literal.
 */
fun WebViewFragment.initializeDataAction(dataString: String, isActivityRecreatedOnIntentRedirection: String) {
    webView.evaluateJavascript(
        "initData($dataString, '$isActivityRecreatedOnIntentRedirection')",
        null
    )
}
