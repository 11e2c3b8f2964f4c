package app.crypto

/**
 * Stand-in for Tink's engine factory for javax.crypto engines (Mac): only what the project calls.
 */
interface AlgorithmEngine {
    fun getInstance(s: String, provider: java.security.Provider?): Any
}
