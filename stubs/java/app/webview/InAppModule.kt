// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package app.webview

object InAppModule {
    @JvmField
    val code = Unit
}
