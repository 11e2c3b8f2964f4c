package app.bridge2

import app.plugin.AppContext
import app.logging.Logger2
import app.model.IntegrationMeta
import remotelog.KeyValuePair
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager

object IntegrationMetaRegistry {
    /**
     * Adds an integration to the device tracker if it is not already present.
     *
     * @param integrationMeta The integration to be added.
     * @param appId The app id of the SDK instance to add it to.
     */
    internal fun addIntegrationMeta(integrationMeta: IntegrationMeta, appId: String) {
        AppContext.logger.log { "addIntegrationMeta(): integrationMeta: $integrationMeta, appId: $appId" }
        val sdkInstanceComponent = SdkInstanceManager.getInstance(appId)
        // A missing instance is only logged; the integration is not kept for later.
        if (sdkInstanceComponent == null) {
            Logger2.print(1) { "addIntegrationMeta(): SDK instance not initialised" }
            return
        }
        // Any failure, including from the device tracker, is logged here and never reaches the
        // caller.
        try {
            sdkInstanceComponent.logger.log(4, null, { addingIntegrationMeta(integrationMeta) }) {
                "addIntegrationMeta(): adding integration meta"
            }
            // An entry with the same type and version counts as present, so repeated calls add it
            // only once.
            val list = SdkComponentProvider.getDeviceTracker(sdkInstanceComponent).integrationMeta
                .filter { it.type == integrationMeta.type && it.version == integrationMeta.version }
            if (list.isEmpty()) {
                SdkComponentProvider.getDeviceTracker(sdkInstanceComponent)
                    .integrationMeta.add(integrationMeta)
            }
        } catch (th: Throwable) {
            sdkInstanceComponent.logger.log(1, th) { "addIntegrationMeta(): failed to add integration meta" }
        }
    }

    private fun addingIntegrationMeta(integrationMeta: IntegrationMeta) =
        listOf(KeyValuePair("IntegrationMeta", integrationMeta.toString()))
}
