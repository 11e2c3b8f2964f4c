/*
 * Supplies fixed log prefixes for the API manager, authorization and device-add handlers, picked
 * by type only when invoked, so the text is built just when a logger asks for it.
 */
package app.api.logging

import kotlin.jvm.internal.Lambda

class ApiManagerLogMessage(
      val type: Int,
      source: Any?
) : Lambda<String>(0), () -> String {

    override fun invoke(): String {

        return when (type) {

            0 -> { "Core_ApiManager reportAdd() : " }
            1 -> { "Core_ApiManager sendLog() : " }
            2 -> { "Core_ApiManager deviceAdd() : " }
            3 -> { "Core_AuthorizationHandler getToken(): Authorization is not enabled" }
            4 -> { "Core_AuthorizationHandler onSdkStateChanged(): checks failed, cannot process further" }
            5 -> { "Core_AuthorizationHandler onSdkStateChanged(): Will validate device if needed" }
            6 -> { "Core_DeviceAddHandler registerToken() : " }
            else -> { "Core_DeviceAddHandler registerToken() : pending or Another request already in progress" }
        }
    }
}
