/*
 * Converts a campaign payload into the config meta that in-app tracking uses. The meta class is
 * chosen by the payload's runtime type and, for regular in-app payloads, by template type. Every
 * branch stamps the meta with the app id of the SDK instance.
 */
package app.internal

import meta.CampaignConfigMeta
import meta.InAppConfigMeta
import meta.NudgeInAppConfigMeta
import app.handlers.InAppUtils
import app.model.SdkInstanceContext
import app.inapp.model.CampaignPayload
import app.inapp.model.InAppPayload
import app.inapp.model.SelfHandledPayload
import app.inapp.util.HtmlCampaignPayload

/**
 * Only InAppPayload, HtmlCampaignPayload and SelfHandledPayload convert; any other payload type
 * throws ClassCastException.
 */
@Throws(ClassCastException::class)
internal fun CampaignPayload.toInAppConfigMeta(sdkInstance: SdkInstanceContext): InAppConfigMeta {
    return when (this) {
        is InAppPayload -> {
            // Only the exact string "NON_INTRUSIVE" yields nudge meta, which is the only variant
            // that carries the payload's position. Any other template type drops position.
            if (templateType == "NON_INTRUSIVE") {
                NudgeInAppConfigMeta(
                    sdkInstance.instanceMeta.appId,
                    campaignId,
                    InAppUtils.getPayloadIdentifier(this),
                    contexts,
                    position,
                    campaignType,
                    templateType,
                    campaignName,
                    campaignContext,
                    primaryContainer
                )
            } else {
                // This branch also covers in-app payloads whose template type is null or differs
                // in case, such as "non_intrusive".
                InAppConfigMeta(
                    sdkInstance.instanceMeta.appId,
                    campaignId,
                    InAppUtils.getPayloadIdentifier(this),
                    contexts,
                    campaignType,
                    templateType,
                    campaignName,
                    campaignContext,
                    primaryContainer
                )
            }
        }
        is HtmlCampaignPayload -> InAppConfigMeta(
            sdkInstance.instanceMeta.appId, campaignId, InAppUtils.getPayloadIdentifier(this), contexts,
            campaignType, templateType, campaignName, campaignContext, null
        )
        is SelfHandledPayload -> {
            // The whole payload is handed over rather than its fields. The when must return
            // InAppConfigMeta, so CampaignConfigMeta has to be a subtype of it.
            CampaignConfigMeta(this, sdkInstance.instanceMeta.appId)
        }
        else -> throw ClassCastException("Can't convert provided CampaignPayload to InAppConfigMeta")
    }
}
