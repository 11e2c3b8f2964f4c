/*
 * Runs one of several deferred jobs chosen by an integer type; the job's inputs are stored in
 * untyped slots and cast back in run. Type 0 removes an auto-dismissed in-app view and records the
 * show, the auto_dismiss event and the dismissal. Types 1 and 2 forward their slots to static
 * methods on two activity classes. Any other type downloads one file into the asset store, bumps a
 * shared counter on success and counts down a latch whether or not the download worked. Callers
 * must put values of the expected types in the expected slots, or the casts in run throw.
 */
package app.handlers

import android.content.Context
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.internal.toInAppConfigMeta
import app.internal.trackAutoDismissed
import app.model.SdkInstanceContext
import app.storage.AssetStore
import co.belrabex.hypersnapsdk.activities.HVDocReviewActivity
import co.belrabex.hypersnapsdk.activities.HVDocsActivity
import co.belrabex.hypersnapsdk.objects.HVError
import app.inapp.model.CampaignPayload
import io.sentry.G0_2
import java.io.Serializable
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * type selects the job; target, first to fourth and extra are its inputs, and their meaning
 * differs per type.
 */
internal class DeliveryTask : Runnable {
    private val type: Int
    private val target: Any?
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val extra: Serializable?

    constructor(
        target: KeyEvent.Callback?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        extra: Serializable?,
        type: Int,
    ) {
        this.type = type
        this.target = target
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.extra = extra
    }

    /**
     * The parameter order differs from the first constructor: extra comes second and must be a
     * String, and first is a String. The download job reads its campaign id from extra and its URL
     * pattern from first.
     */
    constructor(
        target: Any?,
        extra: String?,
        first: String?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        type: Int,
    ) {
        this.type = type
        this.target = target
        this.extra = extra
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override fun run() {
        when (type) {
            0 -> {
                // These casts sit outside the try below, so wrong slot types throw out of run
                // instead of being logged.
                val root = target as FrameLayout
                val view = first as RelativeLayout
                val viewHandler = second as InAppHandler
                val payload = third as CampaignPayload
                val context = fourth as Context
                val activityName = extra as String
                // Anything thrown while removing, tracking or dismissing is logged here and never
                // leaves the task.
                try {
                    // The in-app view may already have been removed from the root
                    if (root.indexOfChild(view) == -1) {
                        viewHandler.sdkInstance.logger.log {
                            "dismissOnAutoDismiss() : In-app view is no longer attached."
                        }
                    } else {
                        // Converted once and reused for the exit animation, the log line and all
                        // three tracking calls.
                        val inAppToBeShown = payload.toInAppConfigMeta(
                            viewHandler.sdkInstance,
                        )
                        viewHandler.removeWithExitAnimation(inAppToBeShown, context, view)
                        val appContext = context.applicationContext
                        val sdkInstance = viewHandler.sdkInstance
                        sdkInstance.logger.log {
                            "dismissOnAutoDismiss() : Auto dismissing ${inAppToBeShown.campaignId}"
                        }
                        // The order is fixed: the view is removed, the show is recorded, the
                        // auto-dismiss event is tracked, and only then is the dismissal recorded
                        // for this activity.
                        viewHandler.onCampaignShown(inAppToBeShown, activityName, appContext)
                        trackAutoDismissed(
                                appContext,
                                sdkInstance,
                                inAppToBeShown,
                                "auto_dismiss"
                            )
                        viewHandler.onCampaignDismissed(
                            activityName,
                            inAppToBeShown.campaignId
                        )
                    }
                } catch (error: Throwable) {
                    viewHandler.sdkInstance.logger.log(1, error) {
                        "dismissOnAutoDismiss() : "
                    }
                }
            }
            // The slots are handed over in the order target, first, second, third, fourth, extra.
            1 -> HVDocReviewActivity.B0(
                target as HVDocReviewActivity?,
                first as JSONObject?,
                second as AtomicReference<*>?,
                third as JSONObject?,
                fourth as AtomicReference<*>?,
                extra as HVError?,
            )
            // Here extra is passed before first, matching the second constructor's parameter
            // order.
            2 -> HVDocsActivity.w0(
                target as HVDocsActivity?,
                extra as String?,
                first as String?,
                second as JSONObject?,
                third as JSONObject?,
                fourth as HVError?,
            )
            else -> {
                val wrapper = target as G0_2
                val campaignId = extra as String
                val urlPattern = first as String
                val fileUrl = second as String
                val containerArray = third as IntArray
                val gate = fourth as CountDownLatch
                // The asset store and the SDK context are read from the target by cast.
                val retriever = wrapper.c as AssetStore
                val ctx = wrapper.b as SdkInstanceContext
                var writeOk: Boolean
                try {
                    // Splits the pattern at its last slash. Example: campaignId c1 and pattern
                    // img/a.png give the file name a.png, the directory part img/ and the
                    // destination c1/html/img/.
                    val remoteFileName = urlPattern.substring(urlPattern.lastIndexOf("/") + 1)
                    val fullLocalPath = urlPattern.removeSuffix(remoteFileName)
                    val destinationPath = if (fullLocalPath.isNotEmpty()) {
                        "$campaignId/html/$fullLocalPath"
                    } else {
                        fullLocalPath
                    }
                    // Both parts are split on forward and back slashes, and any segment equal to
                    // .. fails the file without opening the URL.
                    val pathSegments = destinationPath.split('/', '\\') + remoteFileName.split('/', '\\')
                    if (pathSegments.any { it == ".." }) {
                        ctx.logger.log(1) { "downloadAndSaveFiles() : Invalid file path $urlPattern" }
                        writeOk = false
                    } else if (retriever.hasFile(destinationPath, remoteFileName)) {
                        ctx.logger.log { "downloadAndSaveFiles() : $urlPattern already exists." }
                        writeOk = true
                    } else {
                        // The stream is closed in finally whether saveFile returns or throws; a
                        // null result from saveFile counts as a failed write.
                        val input = URL(fileUrl).openStream()
                        try {
                            val savedDir = retriever.saveFile(
                                destinationPath,
                                remoteFileName,
                                input,
                            )
                            writeOk = (savedDir != null)
                            ctx.logger.log {
                                "downloadAndSaveFiles() : Downloaded $urlPattern from $fileUrl, saved: $writeOk"
                            }
                        } finally {
                            input.close()
                        }
                    }
                } catch (closeable: Throwable) {
                    ctx.logger.log(1, closeable) { "downloadAndSaveFiles() : " }
                    writeOk = false
                }
                // Only index 0 of the array is used, as a count of files written or already
                // present.
                if (writeOk) {
                    containerArray[0] = containerArray[0] + 1
                }
                // Reached on success and failure alike, so a thread waiting on the latch is
                // released for this file either way.
                gate.countDown()
            }
        }
    }
}
