package basedata

import app.account.AccountMeta
import com.moengage.inapp.model.CampaignData

/**
 * The campaign an in-app callback is about, and the account it belongs to.
 */
class CampaignBaseData(val campaignData: CampaignData, val accountMeta: AccountMeta) {
    override fun toString(): String = "CampaignBaseData(campaignData=$campaignData, accountMeta=$accountMeta)"
}
