// Stand-in for a webview_flutter Pigeon internal (outside code, no served jar): only what the project calls.
package webviewbridge

import bridge.ProxyRegistrar

open class StorageProxyApi(val registrar: ProxyRegistrar)
