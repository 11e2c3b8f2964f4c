package crypto

/**
 * Stand-in for Tink's engine factory for java.security.Signature: only what the project calls.
 */
interface SignatureFactory {
    fun getInstance(algorithm: String, provider: java.security.Provider?): Any
}
