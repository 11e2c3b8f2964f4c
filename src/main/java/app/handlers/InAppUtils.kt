/*
 * Shared helpers for in-app campaigns: module readiness and eligibility checks, context and
 * orientation matching, screen measurement, Glide image loading, and delivery of self-handled
 * campaign data to listeners. Most helpers read per-instance state through InAppManagerProvider
 * (repository, cache, controller, delivery logger) and screen or activity state through
 * EligibilityChecker. isReadyForInApp comes first in isInAppEnabled and shouldSyncStats, so a
 * disabled module stops the && before the controller or delivery logger is asked. The dismiss and
 * clear helpers remove entries from the processing, visible and position caches that later display
 * checks read.
 */
package app.handlers

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.campaign.Campaign
import app.eligibility.SdkContext
import app.listeners.InAppCallback
import app.logging.Logger2
import app.model.BitmapDimension
import app.model.SdkInstanceContext
import app.inapp.model.enums.CampaignType
import app.inapp.model.enums.EvaluationReason
import app.inapp.model.enums.ScreenOrientation
import app.inapp.model.CampaignDisplayData
import app.inapp.model.CampaignPayload
import app.inapp.model.InAppPayload
import app.inapp.model.ScreenMetrics
import app.inapp.model.SelfHandledPayload
import properties.Properties as CacheHolder
import threading.MainThreadHandler
import com.bumptech.glide.Glide
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.moengage.inapp.model.CampaignContext
import com.moengage.inapp.model.CampaignData
import com.moengage.inapp.model.SelfHandledCampaign
import com.moengage.inapp.model.SelfHandledCampaignData
import com.moengage.inapp.model.enums.InAppPosition
import inapp.widget.ImageTransformation
import java.io.File
import java.util.Collections
import java.util.Locale
import meta.InAppConfigMeta
import meta.NudgeInAppConfigMeta
import org.json.JSONArray
import sdk.utils.ClassPathChecker
import sdk.utils.GLIDE_GIF_CLASS_NAMES
import sdk.utils.areNotificationsEnabled
import sdk.utils.getAccountMeta
import sdk.utils.runOnMainThread

internal object InAppUtils {

/** True when the campaign is not bound to contexts or shares one with the current ones. */
fun matchesContexts(currentContexts: Set<String>, campaignContexts: Set<String>): Boolean =
    campaignContexts.isEmpty() || campaignContexts.any { it in currentContexts }

/**
 * Adds campaign_id and campaign_name first, then each context attribute in map order. A context
 * attribute using one of those two keys is added later, and addAttribute decides what happens to
 * the duplicate. A null context or null attribute map adds nothing more.
 */
fun addCampaignProperties(properties: CacheHolder, campaignId: String, campaignName: String, context: CampaignContext?) {
    properties.addAttribute(
        value = campaignId,
        key = "campaign_id"
    )
    properties.addAttribute(
        value = campaignName,
        key = "campaign_name"
    )
    context?.attributes?.forEach {
        properties.addAttribute(value = it.value, key = it.key)
    }
}

/** Stats are stored and sent only when the module is ready and stats are enabled. */
internal fun shouldSyncStats(sdkInstance: SdkInstanceContext, context: Context): Boolean =
    isReadyForInApp(sdkInstance, context) && InAppManagerProvider.getDeliveryLogger(sdkInstance).isStatsEnabled()

/** Logs the in-app state the display decision rests on: the global delay and the current contexts. */
internal fun logCurrentInAppState(sdkInstance: SdkInstanceContext, context: Context) {
    // Reads the stored delay config and cached contexts only to put them in the log line; no state
    // is changed.
    val delayState = InAppManagerProvider.getRepository(sdkInstance, context).localRepository.getInAppDelayConfig()
    val contexts = InAppManagerProvider.getCacheForInstance(sdkInstance).inAppContext
    sdkInstance.logger.log(message = { "$TAG logCurrentInAppState() : global delay: $delayState, contexts: $contexts" })
}

/**
 * The comparison is exact and case-sensitive, so "html" or "Html" counts as not HTML.
 */
internal fun isHtmlCampaign(campaign: Campaign): Boolean = campaign.campaignMeta.inAppType == "HTML"

internal fun isInAppEnabled(sdkInstance: SdkInstanceContext, context: Context): Boolean {
    // Thanks to &&, the controller is consulted only after the repository reports the module
    // enabled.
    val isEnabled = isReadyForInApp(sdkInstance, context) && InAppManagerProvider.getController(sdkInstance).isEnabled()
    sdkInstance.logger.log(message = { "$TAG isInAppEnabled() : $isEnabled" })
    return isEnabled
}

/**
 * @return true if the current orientation is supported for the campaign
 */
internal fun isOrientationSupported(orientation: Int, supportedOrientations: Set<ScreenOrientation>): Boolean {
    // Only portrait and landscape codes are mapped; any other code, such as ORIENTATION_UNDEFINED
    // (0), looks up null, which a Set<ScreenOrientation> cannot contain, so the result is false.
    val currentOrientation = orientationsByCode[orientation]
    return supportedOrientations.contains(currentOrientation)
}

internal fun getPayloadIdentifier(campaignPayload: CampaignPayload): Int {
    return try {
        when (campaignPayload.campaignType) {
            // Native campaigns are offset from the campaign's notification id
            CampaignType.NATIVE -> (campaignPayload as InAppPayload).campaignMeta.notificationId + 20000
            else -> 20001
        }
    } catch (e: Throwable) {
        Logger2.print(message = { "$TAG getPayloadIdentifier() : $campaignPayload" })
        -1
    }
}

internal fun getOrientation(context: Context): Int {
    return context.resources.configuration.orientation
}

internal fun getSdkContext(sdkInstance: SdkInstanceContext): SdkContext {
    // The current screen name, or an empty string when none is known, is passed as the first
    // SdkContext argument, together with the shown campaign ids from the instance cache.
    val userId = EligibilityChecker.getCurrentScreenName() ?: ""
    val info = InAppManagerProvider.getCache(sdkInstance).shownCampaignIds
    return SdkContext(userId, info)
}

internal fun measureView(view: View): BitmapDimension {
    // A measure spec of 0 means UNSPECIFIED mode with size 0, so the view reports its own wanted
    // width and height, not a size bounded by a parent.
    view.measure(0, 0)
    return BitmapDimension(width = view.measuredWidth, height = view.measuredHeight)
}

internal fun getScreenMetrics(context: Context): ScreenMetrics {
    val displayMetrics = context.resources.displayMetrics
    val screenSize = BitmapDimension(width = displayMetrics.widthPixels, height = displayMetrics.heightPixels)
    // getIdentifier returns 0 when the platform has no such android dimen, so each bar height
    // falls back to 0 instead of throwing.
    val statusBarResourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight = if (statusBarResourceId > 0) context.resources.getDimensionPixelSize(statusBarResourceId) else 0
    val navBarResourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    val navigationBarHeight = if (navBarResourceId > 0) context.resources.getDimensionPixelSize(navBarResourceId) else 0
    return ScreenMetrics(screenSize, statusBarHeight, navigationBarHeight)
}

fun areClassesAvailable(): Boolean {
    return try {
        // The Glide GIF classes and the two transformation classes are checked together, so GIF
        // support counts as available only when all of them load.
        val classes = (GLIDE_GIF_CLASS_NAMES.asList() + transformerClassNames).toTypedArray()
        val checker = ClassPathChecker(0)
        try {
            for (classPath in classes) {
                // Passing initialize as false loads each class without running its static
                // initialisers. The first missing class throws and ends the loop, and the catch
                // below reports the whole list as unavailable.
                Class.forName(classPath, false, ClassPathChecker::class.java.classLoader)
            }
            true
        } catch (exception: Throwable) {
            Logger2.print(1, message = { "$checker areClassesAvailable() : ${classes.joinToString()} not available" })
            false
        }
    } catch (exception: Throwable) {
        Logger2.print(1, message = DeliveryLogMessage.gifSupportMissingLog)
        false
    }
}

internal fun isCampaignEligible(context: Context, sdkInstance: SdkInstanceContext, campaign: Campaign, payload: CampaignPayload): Boolean {
    val evaluator = InAppEvaluator(sdkInstance)
    val currentContexts = InAppManagerProvider.getCacheForInstance(sdkInstance).inAppContext
    val currentScreen = EligibilityChecker.getCurrentScreenName() ?: ""
    val globalDelay = InAppManagerProvider.getRepository(sdkInstance, context).localRepository.getInAppDelayConfig()
    val orientation = getOrientation(context)
    val isNotificationEnabled = areNotificationsEnabled(context)
    // The evaluator receives the cached contexts, current screen, stored global delay, orientation
    // code and notification permission. It returns one EvaluationReason, and only SUCCESS lets the
    // campaign through.
    val reason = evaluator.checkDisplayEligibility(
        campaign = campaign,
        currentContext = currentContexts,
        currentScreen = currentScreen,
        globalState = globalDelay,
        orientation = orientation,
        isNotificationPermissionGiven = isNotificationEnabled,
    )
    if (reason != EvaluationReason.SUCCESS) {
        sdkInstance.logger.log(3, message = DeliveryLogMessage.campaignNotEligibleLog)
        // The failure reason is recorded against the payload through the delivery logger before
        // false is returned.
        InAppManagerProvider.getDeliveryLogger(sdkInstance).logCampaignStatus(payload, reason)
        return false
    }
    return true
}

internal fun isContextMatching(
    sdkInstance: SdkInstanceContext,
    currentContexts: Set<String>,
    allowedCampaignContexts: Set<String>?,
): Boolean {
    try {
        sdkInstance.logger.log(message = {
            "$TAG isContextMatching() : currentContexts: $currentContexts, allowedCampaignContexts: $allowedCampaignContexts"
        })

        // Null or empty allowed contexts mean the campaign is not tied to any context, so it
        // matches whatever is current.
        if (allowedCampaignContexts.isNullOrEmpty()) {
            sdkInstance.logger.log(message = DeliveryLogMessage.campaignContextEmptyLog)
            return true
        }

        // One shared element is enough to match. For example, current {home} with allowed {home,
        // cart} matches, while current {cart} with allowed {home} does not. Any exception in these
        // checks yields false.
        if (Collections.disjoint(currentContexts, allowedCampaignContexts)) {
            sdkInstance.logger.log(message = DeliveryLogMessage.campaignContextInvalidLog)
            return false
        }

        sdkInstance.logger.log(message = DeliveryLogMessage.campaignContextValidLog)
        return true
    } catch (e: Throwable) {
        sdkInstance.logger.log(1, e, message = DeliveryLogMessage.campaignContextCheckLog)
        return false
    }
}

internal fun hasValidTimer(campaign: Campaign): Boolean {
    // -1 marks a campaign without a timer; every other value, 0 included, counts as a valid timer.
    return campaign.campaignMeta.config.delay != -1L
}

internal fun isReadyForInApp(sdkInstance: SdkInstanceContext, context: Context): Boolean {
    val isEnabled = InAppManagerProvider.getRepository(sdkInstance, context).isModuleEnabled()
    if (!isEnabled) Logger2.print(message = DeliveryLogMessage.moduleDisabledLog)
    return isEnabled
}

/**
 * Rejects null, blank text and the literal strings "undefined" and "null".
 */
fun isValidString(value: String?) = !(value == "undefined" || value == "null" || value == null || value.isBlank())
/**
 * Checks only the two literal strings, so null and blank values pass.
 */
fun isNotPlaceholder(value: String?) = value != "undefined" && value != "null"

internal fun parseOrientations(jsonArray: JSONArray): LinkedHashSet<ScreenOrientation> {
    val orientationSet = LinkedHashSet<ScreenOrientation>()
    for (index in 0 until jsonArray.length()) {
        val orientationString = jsonArray.getString(index)
        // Locale.ROOT keeps the upper-casing independent of the device locale, so "portrait" gives
        // PORTRAIT everywhere. An unknown name makes valueOf throw, and that exception reaches the
        // caller. The LinkedHashSet keeps JSON order and drops repeats.
        val orientation = ScreenOrientation.valueOf(orientationString.uppercase(Locale.ROOT))
        orientationSet.add(orientation)
    }
    return orientationSet
}

fun loadGif(
    sdkInstance: SdkInstanceContext,
    context: Context,
    imageView: ImageView,
    gifFile: File,
    displayData: CampaignDisplayData?,
    cornerRadius: Float,
) {
    // Rendering is posted to the main thread, where views must be touched. The corner radius
    // travels as the lambda's scale argument.
    runOnMainThread(ImageRenderLambda(
        sdkInstance = sdkInstance,
        context = context,
        view = imageView,
        file = gifFile,
        campaign = displayData,
        scale = cornerRadius,
    ))
}

fun displayImage(
    cornerRadius: Float,
    sdkInstance: SdkInstanceContext,
    displayData: CampaignDisplayData?,
    context: Context,
    imageView: ImageView,
    src: Any,
    isGif: Boolean,
) {
    sdkInstance.logger.log(message = { "$TAG loadImage(): displayData=$displayData" })

    // Display is queued on the main-thread handler, so this function returns before
    // ImageDisplayLambda runs.
    MainThreadHandler.get().execute(ImageDisplayLambda(
        sdkInstance = sdkInstance,
        context = context,
        imageView = imageView,
        resource = src,
        isGif = isGif,
        displayData = displayData,
        cornerRadius = cornerRadius,
    ))
}

fun loadImageWithGlide(context: Context,
    src: Any,
    sdkInstance: SdkInstanceContext,
    isGif: Boolean,
    imageView: ImageView,
) {
    try {
        val glideRequest = Glide.with(context).let {
            // A Bitmap source is requested as a bitmap even when isGif is true, because that
            // branch is tested first. Any other source needs isGif, or it is rejected.
            when (src) {
                is Bitmap -> {
                    sdkInstance.logger.log(message = DeliveryLogMessage.loadImageBitmapLog)
                    it.asBitmap()
                }
                else -> {
                    if (isGif) {
                        sdkInstance.logger.log(message = DeliveryLogMessage.loadImageGifLog)
                        it.asGif()
                    } else {
                        // The exception is caught below and only logged, so an unsupported source
                        // leaves the ImageView as it was.
                        throw Exception("loadImage(): src type is not supported")
                    }
                }
            }
        }
        // Every request gets ImageTransformation before loading. Glide finishes the load
        // asynchronously, so the completed log line below is written once the request starts, not
        // once the image shows.
        glideRequest.transform(ImageTransformation())
            .load(src)
            .into(imageView)
        sdkInstance.logger.log(message = DeliveryLogMessage.loadImageCompletedLog)
    } catch (exception: Throwable) {
        sdkInstance.logger.log(1, exception, message = DeliveryLogMessage.loadImageLog)
    }
}

/**
 * Notes that the non-intrusive campaign of [config] ended with [event]: it is no longer processing
 * for the instance.
 */
internal fun showNonIntrusive(sdkInstance: SdkInstanceContext, config: InAppConfigMeta, event: String) {
    sdkInstance.logger.log(message = { "$TAG showNonIntrusive() : ${config.campaignId} $event" })
    // Removing an id that is not in the set has no effect, so repeated end events change nothing.
    InAppManagerProvider.getCache(sdkInstance).processingCampaignIds.remove(config.campaignId)
}

internal fun refreshInAppConfig(sdkInstance: SdkInstanceContext, context: Context) {
    // Only logs the instance and the stored global delay; nothing is reloaded or changed.
    sdkInstance.logger.log(message = DeliveryLogMessage.currentInAppStateLog)
    sdkInstance.logger.log(message = { "$TAG refreshInAppConfig() : $sdkInstance" })
    val globalDelayState = InAppManagerProvider.getRepository(sdkInstance, context).localRepository.getInAppDelayConfig()
    sdkInstance.logger.log(message = { "$TAG refreshInAppConfig() : $globalDelayState" })
}

internal fun showSelfHandledCampaign(sdkInstance: SdkInstanceContext, payload: SelfHandledPayload?, campaign: Campaign?, listener: SelfHandledAvailableListener?, ) {
    sdkInstance.logger.log(message = { "$TAG SelfHandled: $payload" })

    // A null listener ends the call before any campaign data is built.
    if (listener == null) {
        sdkInstance.logger.log(1, message = MessageLambda.selfHandledListenerNull)
        return
    }

    // Data is built only when the payload has a selfHandledId and a campaign is given. Otherwise
    // the listener is still called, with null.
    val campaignData = if (payload?.selfHandledId != null && campaign != null) {
        SelfHandledCampaignData(
            CampaignData(payload.campaignId, payload.campaignName, payload.context),
            getAccountMeta(sdkInstance),
            SelfHandledCampaign(payload.selfHandledId, payload.dismissInterval, campaign.campaignMeta.config.campaignMeta)
        )
    } else {
        sdkInstance.logger.log(1, message = MessageLambda.selfHandledPayloadNull)
        null
    }

    sdkInstance.logger.log(message = SelfHandledDataLogLambda(campaignData))
    // The callback runs on the main thread, not on the caller's thread.
    runOnMainThread { listener.onSelfHandledAvailable(campaignData) }
}

internal fun processSelfHandledCampaigns(
    sdkInstance: SdkInstanceContext,
    campaigns: List<CampaignPayload>,
    inAppCampaigns: List<Campaign>?,
    listener: InAppCallback?,
) {
    sdkInstance.logger.log(message = { "$TAG processSelfHandledCampaigns() : $campaigns" })

    if (listener == null) {
        sdkInstance.logger.log(1, message = MessageLambda.selfHandledCampaignsListenerNull)
        return
    }

    val campaignDataList = mutableListOf<SelfHandledCampaignData>()

    // When inAppCampaigns is null, no payload is examined and the listener receives an empty list.
    if (inAppCampaigns != null) {
        val appIdentity = getAccountMeta(sdkInstance)
        for (payload in campaigns) {
            try {
                // Payloads that are not self-handled are skipped without logging.
                if (payload is SelfHandledPayload) {
                    val campaignData = CampaignData(
                        payload.campaignId,
                        payload.campaignName,
                        payload.context
                    )
                    val selfHandledId = payload.selfHandledId
                    val timestamp = payload.timestamp
                    // first throws NoSuchElementException when no campaign has the payload's id.
                    // The per-payload catch logs it, so the other payloads are still processed.
                    val matchingCampaign = inAppCampaigns.first { it.campaignMeta.campaignId == payload.campaignId }
                    campaignDataList.add(
                        SelfHandledCampaignData(
                            campaignData,
                            appIdentity,
                            SelfHandledCampaign(
                                selfHandledId,
                                payload.dismissInterval,
                                matchingCampaign.campaignMeta.config.campaignMeta
                            )
                        )
                    )
                }
            } catch (exception: Throwable) {
                sdkInstance.logger.log(1, exception, message = MessageLambda.selfHandledCampaignsLog)
            }
        }
    }

    // The listener is called on the main thread even when the list is empty.
    runOnMainThread { listener.onSelfHandledAvailable(sdkInstance, campaignDataList) }
}

internal fun dismissCampaignFromActivity(sdkInstance: SdkInstanceContext, inAppConfigMeta: InAppConfigMeta, activityName: String) {
    // Configs other than nudges return at once without logging.
    if (inAppConfigMeta !is NudgeInAppConfigMeta) return
    sdkInstance.logger.log(message = ConfigChangeLogLambda2(inAppConfigMeta))

    val nudgePosition = inAppConfigMeta.position
    val campaignId = inAppConfigMeta.campaignId

    try {
        sdkInstance.logger.log(message = {
            "$TAG dismissCampaignFromActivity() : position: $nudgePosition, campaignId: $campaignId"
        })
        Logger2.print(message = { "$TAG dismissCampaignFromActivity() : removing processing position $nudgePosition" })
        // Missing map entries are skipped by ?.. The position is cleared from the activity's
        // processing set and position cache before the campaign id leaves the processing and
        // visible sets. An exception part-way leaves the later removals undone.
        EligibilityChecker.processingNudgePositions[activityName]?.remove(nudgePosition)
        EligibilityChecker.clearPositionCache(nudgePosition, activityName)
        val campaignDataCache = InAppManagerProvider.getCache(sdkInstance)
        campaignDataCache.processingCampaignIds.remove(campaignId)
        Logger2.print(message = {
            "$TAG dismissCampaignFromActivity() : removing $campaignId of $activityName from $campaignDataCache"
        })
        // Only this activity's visible set is changed; the same campaign in another activity stays
        // visible.
        campaignDataCache.visibleCampaignIds[activityName]?.remove(campaignId)
    } catch (exception: Throwable) {
        sdkInstance.logger.log(1, message = MessageLambda.removeVisibleNudgeLog)
    }
}

/**
 * Unlike dismissCampaignFromActivity, this takes the current activity from EligibilityChecker and
 * leaves the visible and processing-position sets untouched. It clears only the position cache and
 * the processing id.
 */
internal fun clearPositionCampaign(sdkInstance: SdkInstanceContext, position: InAppPosition, campaignId: String) {
    try {
        sdkInstance.logger.log(message = { "$TAG clearPositionCampaign() : position: $position, campaignId: $campaignId" })
        val currentActivityName = EligibilityChecker.currentActivityName()
        EligibilityChecker.clearPositionCache(position, currentActivityName)
        val campaignDataCache = InAppManagerProvider.getCache(sdkInstance)
        campaignDataCache.processingCampaignIds.remove(campaignId)
    } catch (exception: Throwable) {
        sdkInstance.logger.log(1, message = MessageLambda.removeNudgeLog)
    }
}

private const val TAG = "InApp_8.7.1_Utils"
/**
 * Glide classes that rounded-corner transformations need, checked together with the GIF classes in
 * areClassesAvailable.
 */
private val transformerClassNames = arrayOf(
    "com.bumptech.glide.load.MultiTransformation",
    "com.bumptech.glide.load.resource.bitmap.RoundedCorners"
)
private val orientationsByCode = mapOf(
    Configuration.ORIENTATION_PORTRAIT to ScreenOrientation.PORTRAIT,
    Configuration.ORIENTATION_LANDSCAPE to ScreenOrientation.LANDSCAPE
)

/** Callers' names for the functions above. */
fun isInAppSupported(sdkInstance: SdkInstanceContext, context: Context) = isReadyForInApp(sdkInstance, context)

/** A campaign with a display delay is scheduled rather than shown at once. */
fun isCampaignEligible(campaign: Campaign) = hasValidTimer(campaign)

/**
 * Passes straight through to showSelfHandledCampaign with the same arguments.
 */
fun notifySelfHandledAvailable(sdkInstance: SdkInstanceContext, payload: SelfHandledPayload?, campaign: Campaign?, listener: SelfHandledAvailableListener?) =
    showSelfHandledCampaign(sdkInstance, payload, campaign, listener)

/**
 * Passes straight through to processSelfHandledCampaigns with the same arguments.
 */
fun notifyCampaignsAvailable(sdkInstance: SdkInstanceContext, campaigns: List<CampaignPayload>, inAppCampaigns: List<Campaign>?, listener: InAppCallback?) =
    processSelfHandledCampaigns(sdkInstance, campaigns, inAppCampaigns, listener)
}
