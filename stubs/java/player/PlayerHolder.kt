// Stand-in for the in-app video nudge's view holder (an outside library's fragment; the nudge's video builder is missing): the builder's SDK instance, payload and context.
package player

import android.content.Context
import app.inapp.model.CampaignPayload
import app.model.SdkInstanceContext

class PlayerHolder(@JvmField val evaluator: Evaluator) {
    class Evaluator(
        @JvmField val sdkInstance: SdkInstanceContext,
        @JvmField val payload: CampaignPayload,
        @JvmField val context: Context,
    )
}
