/*
 * Runs one background job chosen by the integer type given at construction. Types 0 and 1 sync
 * reports, and 2 syncs In-App data. Type 3 does HTML cleanup and In-App upkeep, then queues a type
 * 5 task. Type 4 uploads stats, and type 5 shows the first suitable general campaign. Any other
 * value flushes the user repository. Types 3, 4 and 5 catch every Throwable and log it. The other
 * branches let exceptions reach whoever runs the task.
 */
package app.logmessages

import android.content.Context
import app.handlers.CampaignDelivery
import app.handlers.InAppManagerProvider
import app.handlers.InAppUtils
import app.handlers.LogAction
import app.handlers.MessageLambda
import app.handlers.SuitableCampaignLogLambda
import app.html.HtmlCleaner
import app.model.SdkInstanceContext
import core.task.Job
import inapp.core.InAppRepository
import inapp2.LogMessages
import sdk.core.internal.SdkComponentProvider
import sdk.utils.currentSeconds

/**
 * WHY: Consolidates various small background tasks (report syncs, In-App asset cleanup, stats and campaign delivery).
 * WHAT: A universal workhorse that routes a request to the correct service based on [type].
 */
internal class BackgroundTask(
    private val sdkInstance: SdkInstanceContext,
    private val context: Context,
    private val type: Int
) : Runnable {

    /**
     * Takes the context first and forwards to the primary constructor, so both argument orders
     * build the same task.
     */
    constructor(context: Context, sdkInstance: SdkInstanceContext, type: Int) : this(sdkInstance, context, type)

    override fun run() {
        when (type) {
            // Periodic flush while the app is in foreground
            0 -> SdkComponentProvider.getNetworkClient(sdkInstance)
                .batchAndSyncData(context, SyncType.APP_FOREGROUND_PERIODIC_FLUSH)
            // Sync when the app goes to background
            1 -> {
                val applicationContext = context.applicationContext
                // Uses the application context, which lives for the whole process rather than for
                // one Activity.
                ReportsManager.syncData(applicationContext, sdkInstance, SyncType.APP_BACKGROUND)
            }
            2 -> InAppManagerProvider.getController(sdkInstance).syncData(context)
            // HTML asset cleanup
            3 -> {
                val htmlCleaner = HtmlCleaner(sdkInstance, context)
                val repository = htmlCleaner.repository as InAppRepository

                try {
                    sdkInstance.logger.log(message = LogMessages(17, htmlCleaner))
                    val currentTime = currentSeconds()
                    // Last cleanup time in seconds. It defaults to 0 when never stored, so the
                    // first run always passes the 900-second check.
                    val lastCleanedTime = repository.localRepository.dataAccessor.preference.getLong("inapp_html_assets_delete_time", 0L)

                    // Clean up old HTML files periodically
                    if (lastCleanedTime + 900L < currentTime) {
                        // Runs only when more than 900 seconds have passed. For example, last=1000
                        // and now=1950 gives 1900 < 1950, so it cleans; now=1850 skips.
                        htmlCleaner.deleteHtmlAssets()
                        // Written after the deletion, so if deleteHtmlAssets throws, the time
                        // stays old and the next run tries again. The value comes before the key
                        // here.
                        repository.localRepository.dataAccessor.preference.putLong(currentTime, "inapp_html_assets_delete_time")
                    }

                    // These three calls run on every type 3 run, whatever the throttle decided. If
                    // one throws, the later calls and the type 5 submission are skipped.
                    InAppManagerProvider.getController(sdkInstance).deleteExpiredData(context)
                    InAppManagerProvider.getController(sdkInstance).syncPendingData(context)
                    InAppManagerProvider.getController(sdkInstance).syncMeta(context)
                    // Queues a type 5 task, so a campaign can be shown only after cleanup and
                    // syncing finished without an exception.
                    sdkInstance.pushHandler.submit(Job("INAPP_SHOW_GENERAL_TASK", false, BackgroundTask(sdkInstance, context, 5)))

                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = LogMessages(18, htmlCleaner))
                }
            }
            // In-App stats synchronization
            4 -> {
                val manager = InAppManagerProvider.getDeliveryLogger(sdkInstance)
                // Shadows the constructor's sdkInstance with the delivery logger's own. The rest
                // of this branch, including the catch, uses that one.
                val sdkInstance = manager.sdkInstance

                try {
                    val repository = InAppManagerProvider.getRepository(sdkInstance, context)
                    // When shouldSyncStats is false, neither the local flush nor the upload
                    // happens.
                    if (InAppUtils.shouldSyncStats(sdkInstance, context)) {
                        manager.flushStats(context)
                        repository.uploadStats()
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = LogAction(13, manager))
                }
            }
            // Fetching and triggering InApp campaigns
            5 -> {
                val manager = CampaignDelivery(sdkInstance, context)
                try {
                    sdkInstance.logger.log(message = MessageLambda(16, manager))
                    // When In-App is disabled, the branch ends after the entry log.
                    if (InAppUtils.isInAppEnabled(sdkInstance, context)) {
                        InAppUtils.logCurrentInAppState(sdkInstance, context)
                        val campaign = manager.selectFirstCampaign(
                            InAppManagerProvider.getCacheForInstance(sdkInstance).generalCampaigns
                        )
                        // No suitable campaign among the cached general campaigns; the case is
                        // logged and nothing is shown.
                        if (campaign == null) {
                            sdkInstance.logger.log(1, message = MessageLambda(20, manager))
                        } else {
                            sdkInstance.logger.log(message = SuitableCampaignLogLambda(manager, campaign, 3))
                            val payload = manager.fetchCampaignPayload(campaign, null)
                            // A campaign with no payload is logged and not shown. Otherwise HTML
                            // campaigns go through the controller, and all others through the view
                            // handler.
                            if (payload == null) {
                                sdkInstance.logger.log(1, message = MessageLambda(19, manager))
                            } else if (InAppUtils.isHtmlCampaign(campaign)) {
                                sdkInstance.logger.log(message = MessageLambda(17, manager))
                                InAppManagerProvider.getController(sdkInstance)
                                    .showHtmlCampaign(context, campaign, payload, null)
                            } else {
                                manager.controller.viewHandler.show(context, campaign, payload)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = MessageLambda(18, manager))
                }
            }
            else -> SdkComponentProvider.getUserRepository(sdkInstance, context).flush()
        }
    }
}
