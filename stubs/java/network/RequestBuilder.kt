// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package network

class RequestBuilder(@JvmField val sdkInstance: app.model.SdkInstanceContext, @JvmField val kind: Int)
