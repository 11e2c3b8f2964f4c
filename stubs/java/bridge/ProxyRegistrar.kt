// Stand-in for a webview_flutter Pigeon internal (outside code, no served jar): only what the project calls.
package bridge

open class ProxyRegistrar {
    var instanceManager: Any? = null
}
