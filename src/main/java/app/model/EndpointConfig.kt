/*
 * Holds a host, version and secure flag. The constructor used fixes mode, and mode alone decides
 * whether toString renders a URL.
 */
package app.model

internal class EndpointConfig {
    val host: String?
    val version: String?

    // 1 when built from a host, which toString then renders as a URL
    val mode: Int
    val isSecure: Boolean

    /**
     * Mode 0: toString falls back to the default object string, not a URL.
     */
    constructor(isSecure: Boolean, decodedEncryptionKey: String, keyVersion: String) {
        mode = 0
        host = decodedEncryptionKey
        version = keyVersion
        this.isSecure = isSecure
    }

    constructor(host: String?, version: String?, isSecure: Boolean) {
        mode = 1
        this.host = host
        this.version = version
        this.isSecure = isSecure
    }

    override fun toString(): String {
        return when (mode) {
            1 -> "http" + (if (isSecure) "s" else "") + "://" + host
            else -> super.toString()
        }
    }
}
