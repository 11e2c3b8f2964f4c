// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package camerastate

class StateHolder {
    @JvmField
    var pending: Any? = null
}
