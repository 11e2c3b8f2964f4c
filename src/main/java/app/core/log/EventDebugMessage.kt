/*
 * Builds debug log content on demand: each instance is a no-argument function, and invoke uses
 * kind to choose what to build from size, target and payload. Kinds 0 to 4 return one formatted
 * string each, casting payload, and for kinds 3 and 4 also target, to the type that message reads.
 * Any other kind returns an array of size descriptors named from payload's element names. The
 * private constructor takes kind first, while the public ones take the same four values in other
 * orders. A kind paired with values of the wrong types throws at its cast only when invoke runs.
 */
package app.core.log

import app.handlers.InAppEvaluator
import app.inapp.util.HtmlViewEngine
import app.campaign.CampaignMeta
import app.model.Event
import app.logmessages.ReportsHandler
import android.view.KeyEvent
import app.core.buildSerialDescriptor
import app.inapp.log.KeyEventView as InAppKeyHandler
import serialization.descriptor.DataSet
import serialization.descriptor.ImageInfoParcel
import serialization.descriptor.NoOpBuilderAction
import serialization.internal.GeneratedDescriptor

class EventDebugMessage private constructor(val kind: Int, val size: Int, val target: Any?, val payload: Any?) : () -> Any? {
    /**
     * Only this constructor fixes kind at 5, which lands in the descriptor-array branch; any kind
     * outside 0 to 4 lands there too.
     */
    constructor(size: Int, target: String, payload: GeneratedDescriptor) : this(5, size, target, payload)
    constructor(target: Any?, size: Int, payload: KeyEvent?, kind: Int) : this(kind, size, target, payload)
    constructor(target: Any?, payload: Any?, size: Int, kind: Int) : this(kind, size, target, payload)

    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0 to 2 read only payload and size; target is never cast for them.
            0 -> { return "Core_EventHandler trackEvent() : Can't track ${(payload as Event).name} size of $size" }
            1 -> { return "Core_ReportsHandler addRetryReason() : existing retryReasons: ${payload as String}, responseCode: $size" }
            2 -> { val meta = payload as CampaignMeta; return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${meta.campaignId} current screen orientation: $size supported orientations : ${meta.orientations} reason: in-app is not supported on current orientation." }
            3 -> { return "${(target as HtmlViewEngine).tag} handleBackPress() : onKey() : $size ${(payload as KeyEvent).action}" }
            4 -> { return "${(target as InAppKeyHandler).tag} onKeyDown() : Keycode: $size, event: ${payload as KeyEvent}" }
            else -> {
                val size = size
                val target = target as String
                val payload = payload as GeneratedDescriptor
                // one descriptor per element, named "<serial name>.<element name>"
                return Array(size) {
                    buildSerialDescriptor("$target.${payload.getElementName(it)}", ImageInfoParcel.serialKind, arrayOf<DataSet>(), NoOpBuilderAction.DEFAULT_ACTION)
                }
            }
        }
    }
}
