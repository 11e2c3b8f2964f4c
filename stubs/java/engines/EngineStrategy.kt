// Stand-in for Tink's EngineFactory.Policy (outside code, no served jar here): only what the project calls.
package engines

interface EngineStrategy {
    fun getInstance(algorithm: String): Any?
}
