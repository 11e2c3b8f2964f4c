package app.crypto

/**
 * Stand-in for Tink's engine factory for java.security engines: only what the project calls.
 */
interface EngineWrapper {
    fun getInstance(algorithm: String, provider: java.security.Provider?): Any
}
