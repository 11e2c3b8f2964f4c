// Stand-in for androidx.biometric's CryptoObject holder (an outside library's fragment): at most one
// primitive is set; only the members the project reads.
package biometric

class CryptoHolder(
    @JvmField val cipher: Any? = null,
    @JvmField val signature: Any? = null,
    @JvmField val mac: Any? = null
)
