// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.model

import app.account.AccountMeta

/**
 * The campaign an in-app lifecycle callback is about, with the account it belongs to.
 */
class InAppData(val accountMeta: AccountMeta, val campaignData: CampaignData) {
    override fun toString(): String = "InAppData(accountMeta=$accountMeta, campaignData=$campaignData)"
}
