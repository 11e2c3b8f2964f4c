// Stand-in for Tink's EngineFactory strategy (outside code, no served jar here): gets a JCE engine by name.
package engines

import java.security.Provider

fun interface EngineFactory {
    fun create(algorithm: String, provider: Provider?): Any?
}
