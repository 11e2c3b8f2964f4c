package com.moengage.trigger.evaluator.internal.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.trigger.ComponentProvider
import app.trigger.model.CampaignModule
import app.trigger.model.TriggerPoint
import campaign.DoWorkLog
import app.logging.Logger2
import sdk.core.internal.SdkInstanceManager

/**
 * Runs the delayed re-evaluation of a campaign whose path waits on a "has not executed"
 * condition. Input: campaign_id, campaign_module and moe_app_id.
 */
class CampaignEvaluationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    @JvmField
    val g = "TriggerEvaluator_1.3.2_CampaignEvaluationWorker"

    override fun doWork(): Result {
        Logger2.print(DoWorkLog(this, 0))
        val campaignId = inputData.getString("campaign_id")
        if (campaignId == null) {
            Logger2.print(DoWorkLog(this, 1))
            return Result.success()
        }
        val appId = inputData.getString("moe_app_id")
        if (appId == null) {
            Logger2.print(DoWorkLog(this, 2))
            return Result.success()
        }
        val module = inputData.getString("campaign_module")
        if (module == null) {
            Logger2.print(DoWorkLog(this, 3))
            return Result.success()
        }
        val sdkInstance = SdkInstanceManager.getInstance(appId)
        if (sdkInstance == null) {
            Logger2.print(DoWorkLog(this, 4))
            return Result.success()
        }
        ComponentProvider.getController(applicationContext, sdkInstance, CampaignModule.valueOf(module))
            .evaluator.processCampaignTrigger(campaignId, TriggerPoint.SCHEDULED_JOB)
        return Result.success()
    }
}
