// Stand-in for Tink's EngineFactory strategy (an outside library's fragment): makes a JCE engine
// (Cipher, Mac, Signature, ...) by algorithm name and optional provider.
package crypto

import java.security.Provider

fun interface CryptoEngine {
    fun newInstance(algorithm: String, provider: Provider?): Any?
}

/** The policy that picks an engine for an algorithm. */
interface EnginePolicy {
    fun getInstance(key: String): Any?
}
