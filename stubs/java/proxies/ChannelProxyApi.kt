// Stand-in for a webview_flutter Pigeon internal (outside code, no served jar): only what the project calls.
package proxies

open class ChannelProxyApi(val registrar: Any?)
