package app.dispatch3

import app.core.repository.CoreRepository
import campaign.CampaignData

/**
 * A job picked by kind. Kind 6 is the SOURCE_UPDATE job another instance queues: this instance's
 * repository stores the new traffic source.
 */
class SourceUpdateCallback(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as CoreRepository).setAccountInfo(arg as CampaignData)
        }
    }
}
