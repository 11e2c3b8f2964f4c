/*
 * Yields the disableSdk log prefix for type 0 and the enableSdk prefix otherwise.
 */
package app.sdk.logging

import kotlin.jvm.internal.Lambda

class SdkStateLogMessage(
      val type: Int
) : Lambda<String>(0), () -> String {

    override fun invoke(): String {

        return when (type) {

            0 -> { "Core_MoESdkStateHelper disableSdk() : " }
            else -> { "Core_MoESdkStateHelper enableSdk() : " }
        }
    }

    companion object {

        /**
         * Shared instances, so callers need not allocate a message per log call.
         */
        val DISABLE_SDK = SdkStateLogMessage(type = 0)
        val ENABLE_SDK = SdkStateLogMessage(type = 1)
    }
}
