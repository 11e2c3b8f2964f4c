package `in`.torvenor.sdk.gateway.enums

import androidx.annotation.Keep

/**
 * Constants containing the available service mode is torvenor SDK
 */
@Keep
enum class TorvenorServiceMode {
    /**
     * OTP service mode.
     */
    OTP,

    /**
     * Fingerprint service mode.
     */
    FP,

    /**
     * Iris service mode.
     */
    IRIS,

    /**
     * Face service mode.
     */
    FACE
}
