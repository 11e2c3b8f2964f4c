package inapp.core

import android.content.ContentValues
import android.content.Context
import app.campaign.CampaignDetailsRequest
import app.campaign.CampaignError
import app.campaign.CampaignState
import app.campaign.CampaignsPayload
import app.campaign.CampaignsRequest
import app.handlers.InAppManagerProvider
import app.inapp.model.CampaignPayload
import app.inapp.model.InAppCampaignMeta
import app.inapp.model.InAppPayload
import app.inapp.model.InAppStats
import app.inapp.model.ViewConfig
import app.inapp.model.enums.CampaignType
import app.inapp.model.PrimaryContainer
import app.inapp.model.CampaignDisplayData
import app.inapp.model.Container
import app.inapp.model.InAppColor
import app.inapp.model.InAppComponent
import app.inapp.model.InAppWidget
import app.inapp.model.enums.Orientation
import app.inapp.model.enums.ViewAlignment
import app.inapp.model.enums.ViewType
import app.inapp.model.style.InAppStyle
import app.inapp.util.HtmlCampaignPayload
import actions.CallAction
import actions.Condition
import actions.ConditionAction
import actions.CopyAction
import actions.InputType
import actions.NavigateToSettingsAction
import actions.RatingChangeAction
import actions.SetTextAction
import actions.ShareAction
import actions.SmsAction
import actions.TrackAction
import actions.TrackType
import actions.UserInputAction
import com.moengage.inapp.internal.model.style.FocusedTextStyle
import com.moengage.inapp.internal.model.style.FontStyle
import com.moengage.inapp.internal.model.style.TextStyle
import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.actions.CustomAction
import com.moengage.inapp.model.actions.NavigationAction
import com.moengage.inapp.model.enums.ActionType
import com.moengage.inapp.model.enums.NavigationType
import permission.NotificationPermissionAction
import app.inapp.model.style.Animation
import app.inapp.model.style.ContainerStyle
import app.model.Margin
import app.model.Padding
import com.moengage.inapp.model.enums.InAppPosition
import app.inapp.model.SelfHandledPayload
import app.model.ConfigFailureResult
import app.model.ConfigSuccessResult
import app.model.SdkInstanceContext
import app.network.NetworkRequest
import inapp.model.CampaignEntity
import inapp2.InAppStorage
import integration.DataAccessorProvider
import org.json.JSONArray
import org.json.JSONObject
import payload.CampaignPayloadList
import rest.ErrorResponse
import rest.HttpMethod
import rest.NetworkResponse
import rest.SuccessResponse
import io.sentry.hints.i_2
import sdk.inapp.UriQueryAppender
import sdk.utils.currentSeconds
import sdk.utils.isoToEpochSeconds
import sdk.utils.getBaseUrlBuilder
import sdk.utils.getInterceptorHandlers
import sdk.utils.campaignContextFromJson
import sdk.utils.jsonToMap
import sdk.utils.toStringSet
import app.internal.batchToJson
import testinapp.CurrentState
import testinapp.EventTrackingData
import testinapp.TestInAppBatch
import testinapp.TestInAppBatchData
import testinapp.TestInAppEvent
import testinapp.TestInAppMeta
import app.eligibility.SdkContext
import sdk.utils.DateFormatter
import sdk.utils.generateUniqueId
import java.util.Date

/**
 * The in-app module's repository: the stored campaigns, stats and settings of one SDK instance
 * ([localRepository]) and the in-app API of the SDK's data server.
 */
class InAppRepository(val sdkInstance: SdkInstanceContext, val context: Context) {

    val localRepository = InAppStorage(context, DataAccessorProvider.getDataAccessor(sdkInstance, context), sdkInstance)

    /** The instance's store, which holds its preferences. */
    val localStorage get() = localRepository.dataAccessor

    /** The repository itself, as the in-app actions reach it. */
    val repository: InAppRepository get() = this

    /** The in-app API of the SDK's data server. */
    private val apiManager = UriQueryAppender(sdkInstance, getInterceptorHandlers(sdkInstance, context), 1)

    fun isModuleEnabled(): Boolean = sdkInstance.config.moduleStatus.isEnabled

    /**
     * Fetches the app's live campaigns (the in-app meta) and stores them in INAPP_V3, with the
     * global delay between in-apps when the server gives one; false when the request failed.
     */
    fun fetchInAppCampaignMeta(deviceType: app.model.DeviceType): Boolean {
        sdkInstance.logger.log(message = InAppRepositoryLogMessage(this, 5))
        if (!isModuleEnabled()) return false
        val response = apiManager.fetchCampaignMeta(localRepository.baseRequest(), deviceType)
        if (response !is SuccessResponse) {
            sdkInstance.logger.log(1, message = InAppRepositoryLogMessage(this, 6))
            return false
        }
        val json = runCatching { JSONObject(response.data) }.getOrElse { return false }
        val array = json.optJSONArray("campaigns") ?: JSONArray()
        val now = currentSeconds()
        // A campaign without an id or a readable expiry is left out.
        val campaigns = (0 until array.length()).mapNotNull { i ->
            val meta = array.optJSONObject(i) ?: return@mapNotNull null
            runCatching {
                CampaignEntity(
                    -1, meta.getString("campaign_id"), meta.optString("inapp_type"), meta.optString("status", "ACTIVE"), null,
                    meta.optLong("priority"), now, meta.optString("template_type"),
                    isoToEpochSeconds(meta.getString("expiry_time")), now, meta.toString()
                )
            }.getOrNull()
        }
        val payload = CampaignsPayload(campaigns.map { i_2.b(it) }.toMutableList(), json.optLong("sync_interval", -1), json.optLong("min_delay_btw_inapps", -1))
        sdkInstance.logger.log(message = InAppRepositoryMetaLogMessage(this, payload, 0))
        sdkInstance.logger.log(message = InAppRepositoryMetaLogMessage(this, payload, 1))
        if (payload.expiryTime >= 0) localStorage.preference.putLong(payload.expiryTime, "in_app_global_delay")
        localRepository.addOrUpdateInApp(campaigns)
        return true
    }

    /**
     * Loads the stored active campaigns into the instance's caches: those with a trigger for the
     * trigger evaluator, the other general in-apps (not self-handled, not nudges) for app open and
     * the other nudges by their position for a nudge request.
     */
    fun updateCache() {
        sdkInstance.logger.log(message = InAppRepositoryLogMessage(this, 21))
        val stored = localRepository.getInAppCampaigns().values.filter { it.status != "IN_ACTIVE" }
        val campaigns = stored.map { i_2.b(it) }
        InAppManagerProvider.getInstance(sdkInstance).inAppManager.selfHandledCampaigns = campaigns.filter { it.campaignMeta.payload != null }
        val cache = InAppManagerProvider.getCache(sdkInstance)
        val (nudges, general) = stored.zip(campaigns).filter { (entity, campaign) ->
            campaign.campaignMeta.payload == null && entity.templateType != "SELF_HANDLED"
        }.map { it.second }.partition { it.campaignMeta.inAppType == "NON_INTRUSIVE" }
        cache.generalCampaigns = general
        cache.pendingCampaigns.clear()
        nudges.filter { it.campaignMeta.position != null }.groupByTo(cache.pendingCampaigns) { it.campaignMeta.position!! }
    }

    /**
     * Records that [campaignId] was shown now: its shown count and last-shown time (stored, in
     * the cached campaigns and in the shown-campaign cache) and the time of the last in-app,
     * from which the global delay runs.
     */
    fun updateCampaignState(campaignId: String) {
        val now = currentSeconds()
        val state = getCampaignById(campaignId)?.let { i_2.b(it).state } ?: CampaignState(0, 0)
        state.shownCount++
        state.lastShownTime = now
        localRepository.updateCampaignState(campaignId, state.shownCount, now)
        val manager = InAppManagerProvider.getInstance(sdkInstance).inAppManager
        (manager.selfHandledCampaigns + InAppManagerProvider.getCache(sdkInstance).generalCampaigns)
            .filter { it.campaignMeta.campaignId == campaignId }
            .forEach { it.state.shownCount = state.shownCount; it.state.lastShownTime = now }
        localStorage.preference.putLong(now, "MOE_LAST_IN_APP_SHOWN_TIME")
    }

    fun getCampaignById(campaignId: String): CampaignEntity? = localRepository.getInAppCampaigns()[campaignId]

    /** The running test in-app session stored by the test in-app flow, if any. */
    fun getTestInAppMeta(): TestInAppMeta? {
        val stored = localStorage.preferences.getString("test_inapp_meta", null) ?: return null
        val json = JSONObject(stored)
        return TestInAppMeta(
            json.getString("campaign_id"),
            json.opt("moe_cid_attr"),
            json.optString("test_inapp_version"),
            json.optLong("session_start_time")
        )
    }

    /** Stores a batch of in-app stats, to be reported later. */
    fun writeStats(stats: InAppStats): Long {
        val values = ContentValues().apply {
            put("timestamp", stats.timestamp)
            put("request_id", stats.requestId)
            put("payload", stats.statsJson.toString())
        }
        return localStorage.dbAdapter.insert("INAPP_STATS", values)
    }

    /** Sends the stored stats batches, oldest first; a batch the server took is deleted, a failure stops the upload. */
    fun uploadStats() {
        val batches = localRepository.getInAppStats()
        if (batches.isEmpty()) {
            sdkInstance.logger.log(message = InAppRepositoryLogMessage(this, 23))
            return
        }
        for (batch in batches) {
            val body = JSONObject().put("request_id", batch["request_id"]).put("stats", batch["payload"])
            if (post("v3/sdk-stats", localRepository.baseRequest(), body) !is SuccessResponse) return
            localStorage.dbAdapter.databaseManager.openHelper.writableDatabase
                .delete("INAPP_STATS", "_id = ?", arrayOf(batch["_id"].toString()))
        }
    }

    /**
     * Stores [events] of the test in-app session of [campaignId] (TEST_INAPP_DATAPOINTS), moves
     * the stored events into one batch (TEST_INAPP_BATCH_DATA) and sends the batches, oldest
     * first; a batch the server took is deleted, a failure stops the upload.
     */
    fun syncTestInAppEvents(events: List<EventTrackingData>, campaignId: String?) {
        try {
            val contexts = InAppManagerProvider.getCache(sdkInstance).inAppContext
            for (event in events) {
                val screen = (event.sdkContext as? SdkContext)?.currentScreen
                localRepository.addTestInAppEvent(
                    TestInAppEvent(-1, event.name, CurrentState(screen, contexts), DateFormatter.formatIsoDate(Date(event.time)), event.attributes, campaignId)
                )
            }
            val stored = localRepository.getTestInAppDataPoints()
            if (stored.isNotEmpty()) {
                val batch = batchToJson(TestInAppBatch(campaignId, getTestInAppMeta()?.moeCidAttr, stored))
                localRepository.writeBatch(TestInAppBatchData(-1, batch, generateUniqueId()))
                stored.forEach { localRepository.deleteTestInAppDataPoint(it) }
            }
            for (batch in localRepository.getTestInAppBatchData()) {
                if (apiManager.uploadTestInAppEvents(localRepository.baseRequest(), batch.batchData) !is SuccessResponse) return
                localRepository.deleteTestInAppBatch(batch)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = InAppRepositoryLogMessage(this, 20))
        }
    }

    /** Payloads of the campaigns in [request]: ConfigSuccessResult(CampaignPayloadList) or ConfigFailureResult(CampaignError). */
    internal fun fetchCampaignsPayload(request: CampaignsRequest): Any {
        val body = JSONObject()
            .put("campaign_ids", JSONArray(request.payload as List<*>))
            .put("screen_name", request.screenName)
            .put("contexts", JSONArray((request.queryParams as? Set<*>)?.toList() ?: emptyList<Any>()))
            .put("device_type", request.meta.toString())
        return when (val response = post("v3/campaigns/inapp/live", request, body)) {
            is SuccessResponse -> {
                val json = JSONObject(response.data)
                val payloads = ArrayList<CampaignPayload>()
                val failed = ArrayList<String>()
                val campaigns = json.optJSONArray("campaigns") ?: JSONArray()
                for (i in 0 until campaigns.length()) {
                    val campaign = campaigns.getJSONObject(i)
                    val payload = runCatching { parsePayload(campaign) }.getOrNull()
                    if (payload != null) payloads.add(payload) else failed.add(campaign.optString("campaign_id"))
                }
                ConfigSuccessResult(CampaignPayloadList(0, payloads, failed))
            }
            is ErrorResponse -> ConfigFailureResult(CampaignError(response.code, response.message, false))
        }
    }

    /** The payload of one campaign: ConfigSuccessResult(CampaignPayload) or ConfigFailureResult(CampaignError). */
    internal fun fetchCampaignPayload(request: CampaignDetailsRequest): Any {
        val body = JSONObject()
            .put("campaign_id", request.campaignId)
            .put("screen_name", request.sourceId)
            .put("contexts", JSONArray(request.contexts?.toList() ?: emptyList<Any>()))
            .put("device_type", request.deviceType.toString())
        request.campaignData?.let {
            body.put("event", JSONObject().put("name", it.eventName).put("attributes", it.attributes))
        }
        return when (val response = post("v3/campaigns/${request.campaignId}/inapp", request, body)) {
            is SuccessResponse -> {
                val payload = runCatching { parsePayload(JSONObject(response.data)) }.getOrNull()
                if (payload != null) {
                    ConfigSuccessResult(payload)
                } else {
                    ConfigFailureResult(CampaignError(200, "Unsupported campaign payload", true))
                }
            }
            is ErrorResponse -> ConfigFailureResult(CampaignError(response.code, response.message, false))
        }
    }

    /** Campaigns the server could not give are marked inactive so they are not asked for again. */
    internal fun processCampaignsSuccess(payloadList: CampaignPayloadList, request: CampaignsRequest) {
        payloadList.failedCampaignIds.forEach { localRepository.markCampaignInactive(it) }
    }

    /** A campaign whose mandatory parameters are missing on the server is marked inactive. */
    internal fun processFailure(error: CampaignError, request: CampaignDetailsRequest) {
        sdkInstance.logger.log(1) { "InApp_8.7.1_InAppRepository processFailure() : $error" }
        if (error.isMandatoryParamMissing) localRepository.markCampaignInactive(request.campaignId)
    }

    private fun post(path: String, request: NetworkRequest, body: JSONObject): NetworkResponse = try {
        apiManager.execute(getBaseUrlBuilder(sdkInstance).appendEncodedPath(path).build(), HttpMethod.POST, request, body)
    } catch (t: Throwable) {
        sdkInstance.logger.log(1, t) { "InApp_8.7.1_InAppRepository post() : $path" }
        ErrorResponse(-100, "")
    }

    /**
     * Self-handled payloads, HTML in-apps, and the in-apps the SDK draws (general and nudge) with
     * their container tree: containers, widgets, styles and actions, in the payload's order.
     */
    private fun parsePayload(json: JSONObject): CampaignPayload? {
        val templateType = json.optString("template_type")
        if (templateType.isEmpty()) return null
        val contextJson = json.optJSONObject("campaign_context") ?: JSONObject()
        val contexts = json.optJSONArray("contexts")?.toStringSet()
        if (templateType != "SELF_HANDLED") {
            val campaignContext = campaignContextFromJson(contextJson)
            val campaignType = CampaignType.valueOf(json.optString("campaign_type", "NATIVE"))
            if (campaignType == CampaignType.HTML) {
                return HtmlCampaignPayload(
                    json.getString("campaign_id"), json.optString("campaign_name"), campaignContext, templateType,
                    json.optLong("dismiss_interval", -1L), contexts, json.optString("html")
                )
            }
            val style = parseStyle(json.optJSONObject("style"), container = true)
            return InAppPayload(
                json.getString("campaign_id"),
                json.optString("campaign_name"),
                campaignContext,
                campaignType,
                templateType,
                json.optLong("dismiss_interval", -1L),
                contexts,
                InAppPosition.valueOf(json.optString("position", "ANY")),
                InAppCampaignMeta(json.optInt("notification_id")),
                ViewConfig(style),
                PrimaryContainer(style, Orientation.valueOf(json.optString("orientation", "VERTICAL")), parseWidgets(json.optJSONArray("widgets")))
            )
        }
        return SelfHandledPayload(
            json.getString("campaign_id"),
            json.optString("campaign_name"),
            campaignContextFromJson(contextJson),
            templateType,
            json.optLong("dismiss_interval", -1L),
            contexts,
            json.optString("payload"),
            System.currentTimeMillis()
        )
    }

    /**
     * The draft (test) campaign [campaignId] a tester asked for: its payload, or the failure text;
     * null when the in-app module is off.
     */
    internal fun getCampaignForTest(campaignId: String, deviceType: app.model.DeviceType): Any? {
        if (!isModuleEnabled()) return null
        val body = JSONObject()
            .put("campaign_id", campaignId)
            .put("device_type", deviceType.toString())
        return when (val response = post("v3/campaigns/$campaignId/test", localRepository.baseRequest(), body)) {
            is SuccessResponse -> parsePayload(JSONObject(response.data))?.let { ConfigSuccessResult(it) }
                ?: ConfigFailureResult("Unsupported campaign payload")
            is ErrorResponse -> ConfigFailureResult(response.message)
        }
    }
}

/**
 * The children of a container: an object with "widgets" is a container, any other a widget of the
 * given "type". A close button without actions dismisses the in-app.
 */
private fun parseWidgets(array: JSONArray?): List<Any> = (0 until (array?.length() ?: 0)).map { index ->
    val json = array!!.getJSONObject(index)
    val style = json.optJSONObject("style")
    if (json.has("widgets")) {
        Container(
            json.optInt("id"), parseStyle(style, container = true),
            Orientation.valueOf(json.optString("orientation", "VERTICAL")), parseWidgets(json.optJSONArray("widgets"))
        )
    } else {
        val type = ViewType.valueOf(json.getString("type"))
        val actions = parseActions(json.optJSONArray("actions"))
        InAppWidget(
            json.getInt("id"), type,
            InAppComponent(json.optString("content"), parseStyle(style, text = type == ViewType.TEXT || type == ViewType.BUTTON)),
            if (type == ViewType.CLOSE_BUTTON && actions.isEmpty()) listOf(Action(ActionType.DISMISS)) else actions
        )
    }
}

/**
 * A style: size in percent (height -2 wraps), margin and padding, alignment, background, border,
 * display; a text style adds its font (and the font while focused), a container style its
 * animations.
 */
private fun parseStyle(json: JSONObject?, text: Boolean = false, container: Boolean = false): InAppStyle {
    val style = json ?: JSONObject()
    val height = style.optDouble("height", -2.0)
    val width = style.optDouble("width", 100.0)
    val margin = parseEdges(style.optJSONObject("margin")).let { Margin(it[0], it[1], it[2], it[3]) }
    val padding = parseEdges(style.optJSONObject("padding")).let { Padding(it[0], it[1], it[2], it[3]) }
    val alignment = ViewAlignment.valueOf(style.optString("alignment", "NONE"))
    val background = parseColor(style.optJSONObject("background"))
    val border = style.optJSONObject("border")?.let {
        CampaignDisplayData(parseColor(it.optJSONObject("color")), it.optDouble("radius", 0.0), it.optDouble("width", 0.0))
    }
    val display = style.optBoolean("display", true)
    return when {
        text -> TextStyle(
            height, width, margin, padding, parseFont(style.optJSONObject("font")),
            style.optJSONObject("focused_font")?.let { FocusedTextStyle(parseFont(it)) }, alignment, background, border, display
        )
        container -> ContainerStyle(
            height, width, margin, padding,
            style.optJSONObject("animation")?.let { Animation(it.optInt("entry", -1), it.optInt("exit", -1)) },
            alignment = alignment, background = background, border = border, display = display
        )
        else -> InAppStyle(height, width, margin, padding, alignment, background, border, display)
    }
}

/** left, right, top, bottom in percent. */
private fun parseEdges(json: JSONObject?): List<Double> =
    listOf("left", "right", "top", "bottom").map { json?.optDouble(it, 0.0) ?: 0.0 }

/** {"r", "g", "b" (0-255), "a" (0-1)}. */
private fun parseColor(json: JSONObject?): InAppColor? =
    json?.let { InAppColor(it.optInt("r"), it.optInt("g"), it.optInt("b"), it.optDouble("a", 1.0).toFloat()) }

/** Size in sp (14 unless given) and colour (black unless given). */
private fun parseFont(json: JSONObject?): FontStyle =
    FontStyle(json?.optDouble("size", 14.0)?.toFloat() ?: 14f, parseColor(json?.optJSONObject("color")) ?: InAppColor(0, 0, 0, 1f))

/** A widget's actions by their "type"; the conditions of a condition action are an ArrayList, as its handler reads them. */
private fun parseActions(array: JSONArray?): ArrayList<Action> = (0 until (array?.length() ?: 0)).mapTo(ArrayList()) { index ->
    val json = array!!.getJSONObject(index)
    val type = ActionType.valueOf(json.getString("type"))
    when (type) {
        ActionType.TRACK_DATA -> TrackAction(
            type, TrackType.valueOf(json.optString("track_type", "EVENT")), json.optString("name"), json.opt("value"),
            jsonToMap(json.optJSONObject("attributes"))
        )
        ActionType.NAVIGATE -> NavigationAction(
            type, NavigationType.valueOf(json.optString("navigation_type", "DEEP_LINKING")), json.optString("url"),
            json.optJSONObject("kv_pairs")?.let { jsonToMap(it) }
        )
        ActionType.SHARE -> ShareAction(type, json.optString("text"))
        ActionType.COPY_TEXT -> CopyAction(type, json.optString("text"), json.optString("message").ifEmpty { null })
        ActionType.CALL -> CallAction(type, json.optString("phone"))
        ActionType.SMS -> SmsAction(type, json.optString("phone"), json.optString("message"))
        ActionType.CUSTOM_ACTION -> CustomAction(type, jsonToMap(json.optJSONObject("kv_pairs")))
        ActionType.CONDITION_ACTION -> {
            val conditions = json.optJSONArray("conditions") ?: JSONArray()
            ConditionAction(type, json.optInt("widget_id"), (0 until conditions.length()).mapTo(ArrayList()) {
                val condition = conditions.getJSONObject(it)
                Condition(condition.getJSONObject("attribute"), parseActions(condition.optJSONArray("actions")))
            })
        }
        ActionType.USER_INPUT -> UserInputAction(
            type, InputType.valueOf(json.optString("input_type", "RATING")), json.optInt("widget_id"),
            parseActions(json.optJSONArray("actions"))
        )
        ActionType.RATING_CHANGE -> RatingChangeAction(type, parseActions(json.optJSONArray("actions")))
        ActionType.SET_TEXT -> SetTextAction(type, json.optInt("widget_id"), json.optString("content"))
        ActionType.REQUEST_NOTIFICATION_PERMISSION -> NotificationPermissionAction(type, 0)
        ActionType.NAVIGATE_SETTINGS_NOTIFICATIONS -> NavigateToSettingsAction(type)
        else -> Action(type)
    }
}

