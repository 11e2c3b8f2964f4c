package `in`.torvenor.sdk.gateway.enums

import androidx.annotation.Keep

/**
 * Constants containing the environment that gateway fragment can work in.
 */
@Keep
enum class TorvenorEnvironment {
    /**
     * Sandbox Environment
     */
    SANDBOX,
    /**
     * Production Environment
     */
    PRODUCTION,
    /**
     * Development Environment
     */
    DEVELOPMENT
}
