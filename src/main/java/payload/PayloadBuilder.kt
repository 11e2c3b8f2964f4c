package payload

import app.model.SdkInstanceContext
import app.network.ExtendedRequest
import config.InitConfig
import devicepayload.DeviceAddPayload
import kotlinx.serialization.json.Json
import media.TaggedPayload
import org.json.JSONArray
import org.json.JSONObject
import remotelog.LogRecord

/** Builds the JSON bodies of the SDK's API calls from their requests. */
class PayloadBuilder(val kind: Int) {

    /** The remote logs of the request as "logs", with the default params and the debugger session. */
    fun logRequestBody(sdkInstance: SdkInstanceContext, request: ExtendedRequest): JSONObject {
        val logs = JSONArray()
        for (log in request.payload as List<*>) {
            remoteLogToJson(sdkInstance, log)?.let { logs.put(it) }
        }
        val body = JSONObject()
            .put("query_params", queryParams(request))
            .put("logs", logs)
        val sessionId = request.metadata as String?
        if (sessionId != null) body.put("meta", JSONObject().put("session_id", sessionId))
        return body
    }

    private fun remoteLogToJson(sdkInstance: SdkInstanceContext, log: Any?): JSONObject? = try {
        JSONObject(Json.encodeToString(LogRecord.serializer(), log as LogRecord))
    } catch (t: Throwable) {
        sdkInstance.logger.log(1, t) { "Core__PayloadBuilder remoteLogToJson() : " }
        null
    }

    companion object {
        private fun queryParams(request: ExtendedRequest): JSONObject =
            (request.defaultParams as TaggedPayload).payload as JSONObject

        /** The default params, and the authorities in use under meta. */
        @JvmStatic
        fun configApiBody(request: ExtendedRequest): JSONObject {
            val body = JSONObject().put("query_params", queryParams(request))
            val authorities = request.metadata as List<*>?
            if (!authorities.isNullOrEmpty()) {
                body.put("meta", JSONObject().put("authorities", JSONArray(authorities.map { it.toString() })))
            }
            return body
        }

        /** Device info, the device-attribute query params and the SDK meta of the add. */
        @JvmStatic
        fun deviceAddBody(request: ExtendedRequest): JSONObject {
            val payload = request.metadata as DeviceAddPayload
            val meta = payload.sdkMeta
            return JSONObject()
                .put("device_info", payload.deviceInfo)
                .put("query_params", payload.queryParams)
                .put("meta", JSONObject().put("bid", meta.batchId).put("request_time", meta.requestTime))
        }

        @JvmStatic
        fun authenticationBody(config: InitConfig.AuthorizationConfig): JSONObject =
            JSONObject().put("jwt_enabled", config.isJwtEnabled)
    }
}
