/*
 * Connects the SDK's network calls to its local storage: it sends config, device-registration,
 * report, log, authentication and authority requests, and it reads and writes the database tables
 * and preferences those flows rely on. Most network methods get the API manager and its SDK
 * instance from remoteRepository, build a URI from getBaseUrlBuilder, build the request with
 * buildNetworkRequest or a request builder, run it through RequestExecutor and branch on
 * SuccessResponse or ErrorResponse. A throw while building or sending becomes ErrorResponse(-100,
 * ""), so callers see a normal failure result. Local methods cast localRepository's storage,
 * database adapter and marshalling helper; most of them log failures and return -1 or nothing.
 * isEnabled gates registration, log upload and report sync, and buildDeviceAttributes supplies the
 * device block that both registration and report sync send.
 */
package app.core.repository

import app.handlers.ListLogLambda
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.m0_2
import sdk.inapp.UriQueryAppender as ApiManager
import apiexception.ApiException
import inapp2.LogMessages
import app.api.logging.ApiManagerLogMessage
import appinfo.AppInfoProvider
import app.deviceinfo.AttributePair
import com.google.android.gms.internal.measurement.a2_2
import sdk.utils.*
import core.UtilsLogMessages
import database.DatabaseHelper
import database.DbAdapter
import database.DbErrorLog
import debugger.DebuggerConfig
import defaultlogger.DefaultLogger
import app.core2.DeviceAddResult
import deviceid.ByteHexFormatter
import utils.DeviceIdLogs
import devicepayload.DeviceAddPayload
import drmlog.ValueLogMessage
import entity.DataBatch
import entity.DataPoint
import entity.InboxEntity
import entity.UserAttribute
import errorcallback.TokenErrorCallback
import exception.SdkDisabledException
import executor.RequestExecutor
import app.internal.FeatureFlags
import app.network2.AuthorityInterceptor
import app.network2.ContentTypeInterceptor
import interceptor.Interceptor
import interceptor.RequestInterceptor
import invalidrequest.InvalidRequestException
import io.sentry.G0_2
import media.TaggedPayload as JsonBuilder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import local.LocalRepository
import localtasks.BatchDataTask
import localtasks.CoreTask
import localtasks.DataPointTask
import localtasks.DatabaseCleanupTask
import logger.JsonUtils
import app.logging.Logger2
import campaign.local.DeferredLogMessage
import meta.DeviceAddMeta
import model.ConfigApiData
import app.model.ConfigFailureResult
import app.model.ConfigSuccessResult
import app.model.EndpointConfig
import app.model.SdkInstanceContext as SdkInstance
import app.model.PushRegistrationStatus as TokenState
import app.network.Authority
import app.network.AuthorityRequest
import app.network.AuthorityResponse
import app.network.ExtendedRequest
import app.network.ReportAddRequest
import app.network.ReportPayload
import app.network.ReportSyncResult
import org.json.JSONException
import org.json.JSONObject
import app.core.parseConfigPayload
import app.core.toSettings
import parser.ResponseParser
import payload.PayloadBuilder
import preference.DevicePreferences
import sdk.core.internal.SdkComponentProvider
import pushtoken.PushTokens
import report.ReportAddMeta
import rest.AuthorityHandler
import rest.ErrorResponse
import rest.HttpMethod
import rest.NetworkRequest
import rest.NetworkResponse
import rest.RequestBuilder as RequestBuilder2
import rest.SuccessResponse
import session.UserSession
import app.storage.StorageComponents
import successcallback.TokenSuccessCallback
import app.bridge2.AdvertisingIdProvider
import app.bridge2.SessionJsonMapper
import app.bridge2.StorageUtils
import java.security.MessageDigest
import java.util.TimeZone
import java.util.UUID

/**
 * CoreRepository handles the core API interactions for the SDK.
 * It manages authentication, device registration, and data synchronization.
 */
class CoreRepository(
    val remoteRepository: G0_2,
    val localRepository: LocalRepository,
    val sdkInstance: SdkInstance
) {

    /** The app context the repository was built with. */
    val appContext: Context get() = localRepository.context as Context

    /** Batches the tracked data and syncs the reports now. */
    fun syncReports(context: Context, syncType: app.logmessages.SyncType?) {
        // A null syncType falls back to SyncType.IMMEDIATE. The batching and the upload both
        // happen inside the network client.
        SdkComponentProvider.getNetworkClient(sdkInstance).batchAndSyncData(context, syncType ?: app.logmessages.SyncType.IMMEDIATE)
    }

    /**
     * Synchronizes remote configuration from the server.
     * @return true if sync successful, false otherwise
     */
    @Throws(ApiException::class, JSONException::class)
    fun syncRemoteConfig(): Boolean {
        // Both stored flags must be true before any request is sent. Unlike isEnabled, this check
        // does not look at sdkInstance.config.isAppEnabled, so a config sync can still run when
        // the app-level flag is off.
        val localRepo: LocalRepository = localRepository
        val sdkStatus = localRepo.getSdkStatus()
        val isSdkEnabledFromServer: Boolean = localRepo.isTrackingAllowed()
        val isSdkEnabled: Boolean = sdkStatus.isEnabled

        if (isSdkEnabled && isSdkEnabledFromServer) {
            Logger2.log(sdkInstance.logger, 0, null, null, CoreRepositoryLog(this, 1), 7)
            // The base request is combined with the authorities cached for this instance to form
            // the config request, which supplies both the app id and the endpoint config.
            val baseRequest = localRepo.getBaseRequest()
            val isEncryptionEnabled = sdkInstance.initConfig.networkRequestConfig.networkDataSecurityConfig.isEncryptionEnabled
            val authorities = SdkComponentProvider.getAttributeCache(sdkInstance).authorities
            val configApiRequest = ExtendedRequest(baseRequest, authorities)
            val apiManager = remoteRepository.b as ApiManager
            val apiSdkInstance = apiManager.sdkInstance
            // Building the URI and body and executing the request all sit inside this try. Any
            // throwable, including a failed cast of a handler, becomes ErrorResponse(-100, "").
            // The method then returns false instead of throwing.
            val networkResponse: NetworkResponse = try {
                // appendEncodedPath inserts the app id as given, without percent-encoding. The
                // resulting path is v3/sdkconfig/android/ followed by the app id.
                val builder = getBaseUrlBuilder(apiSdkInstance)
                    .appendEncodedPath("v3/sdkconfig/android/")
                    .appendEncodedPath(configApiRequest.appId as String)
                val requestBody = PayloadBuilder.configApiBody(configApiRequest)
                val uri = builder.build()
                // Whether authorization is attached comes from the global FeatureFlags switch, not
                // from this request.
                val requestBuilder = buildNetworkRequest(
                    uri,
                    HttpMethod.POST,
                    apiManager.sdkInstance,
                    configApiRequest.endpointConfig as EndpointConfig,
                    apiManager.interceptorRequestHandlers as Map<String, Any>,
                    FeatureFlags.isAuthorizationEnabled
                )
                requestBuilder.requestBody = requestBody
                RequestExecutor(requestBuilder.build(), apiSdkInstance).execute()
            } catch (t: Throwable) {
                Logger2.log(apiSdkInstance.logger, 1, t, null, LogMessages(24, apiManager), 4)
                ErrorResponse(-100, "")
            }
            // responseParser is only passed to the error log below; the mapping itself happens
            // inline.
            val responseParser = remoteRepository.c as ResponseParser
            // A SuccessResponse has its data wrapped as ConfigApiData. An ErrorResponse, or any
            // throw while wrapping, becomes ConfigFailureResult, which ends in a false return.
            val configResult: Any = try {
                when (networkResponse) {
                    is SuccessResponse -> ConfigSuccessResult(ConfigApiData(networkResponse.data))
                    is ErrorResponse -> ConfigFailureResult(null)
                }
            } catch (t: Throwable) {
                DefaultLogger.print(1, t, null, m0_2(5, responseParser), 4)
                ConfigFailureResult(null)
            }
            // The raw payload string is stored before it is parsed. As a result, a payload that
            // cannot be parsed still stays on disk.
            when (configResult) {
                is ConfigSuccessResult -> {
                    val configApiData = configResult.data as ConfigApiData
                    (localRepo.storage as StorageComponents).keyValueStore.put("remote_configuration", configApiData.data)
                    // The synced config takes effect now (an unreadable one at the next start), the log config kept.
                    runCatching { toSettings(parseConfigPayload(JSONObject(configApiData.data))) }.getOrNull()
                        ?.let { sdkInstance.config = it.copy(logConfig = sdkInstance.config.logConfig) }
                    // The sync time is written on every success branch, including when parsing
                    // failed and the live config was left unchanged.
                    setLastConfigSyncTime(System.currentTimeMillis())
                    return true
                }
                is ConfigFailureResult -> return false
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            // No request is made when either flag is off. The caller only sees false, which is the
            // same result as a failed request.
            Logger2.log(sdkInstance.logger, 0, null, null, CoreRepositoryLog(this, 0), 7)
            return false
        }
    }

    /**
     * Registers the device with the server.
     * @return registration result
     */
    @Throws(SdkDisabledException::class, ApiException::class, JSONException::class)
    fun registerDevice(): DeviceAddResult {
        // isEnabled also requires sdkInstance.config.isAppEnabled. Unlike synchronizeReports,
        // which returns a result, this method throws when the SDK is disabled.
        if (!isEnabled()) {
            throw SdkDisabledException("Account/SDK disabled.")
        } else {
            Logger2.log(sdkInstance.logger, 0, null, null, CoreRepositoryLog(this, 2), 7)
            // A fresh id and the current ISO time are taken for every call. The request id is
            // hashSha256 of batchId + requestTime + the stored suffix, so two calls never share a
            // request id unless all three parts repeat.
            val batchId = generateUniqueId()
            val requestTime = currentISOTime()
            val localRepo: LocalRepository = localRepository
            val pushTokens: PushTokens = localRepo.getPushTokens()
            val devicePreferences: DevicePreferences = localRepo.getDevicePreferences()
            val baseRequest = localRepo.getBaseRequest()
            val requestId = hashSha256(batchId + requestTime + localRepo.getRequestIdSuffix())
            // This builder stays empty when device-attribute tracking is disabled in the init
            // config or the user has opted out of data tracking. In that case only the identifiers
            // and query params carry data.
            val deviceInfoBuilder: JsonBuilder = getMoeDeviceAttributes(localRepository.context as Context)
            val deviceAttributes: JSONObject = deviceInfoBuilder.payload as JSONObject
            val authorities = SdkComponentProvider.getAttributeCache(sdkInstance).authorities
            val identifiers = DeviceAddMeta(batchId, requestTime, devicePreferences, authorities)
            // The same attribute block that synchronizeReports sends is built here from the stored
            // preferences and push tokens.
            val queryParams: JSONObject = buildDeviceAttributes(devicePreferences, pushTokens, sdkInstance)
            val payload = DeviceAddPayload(deviceAttributes, identifiers, queryParams)
            val deviceAddRequest = ExtendedRequest(baseRequest, requestId, payload)
            val apiManager = remoteRepository.b as ApiManager
            val apiSdkInstance = apiManager.sdkInstance
            val networkResponse: NetworkResponse = try {
                // The app id is added with appendPath, which percent-encodes it. The config,
                // report and log paths instead use appendEncodedPath.
                val uri = getBaseUrlBuilder(apiSdkInstance)
                    .appendEncodedPath("v2/sdk/device")
                    .appendPath(deviceAddRequest.appId as String)
                    .build()
                // Authorization is always requested for device registration, whatever the feature
                // flag says.
                val requestBuilder = buildNetworkRequest(
                    uri,
                    HttpMethod.POST,
                    apiManager.sdkInstance,
                    deviceAddRequest.endpointConfig as EndpointConfig,
                    apiManager.interceptorRequestHandlers as Map<String, Any>,
                    true
                )
                requestBuilder.requestBody = PayloadBuilder.deviceAddBody(deviceAddRequest)
                requestBuilder.addHeader("MOE-REQUEST-ID", deviceAddRequest.payload as String)
                RequestExecutor(requestBuilder.build(), apiSdkInstance).execute()
            } catch (t: Throwable) {
                Logger2.log(apiSdkInstance.logger, 1, t, null, LogMessages(26, apiManager), 4)
                ErrorResponse(-100, "")
            }
            // Only the response type matters here. The status code and body of an ErrorResponse
            // are dropped.
            val success: Boolean
            when (networkResponse) {
                is SuccessResponse -> {
                    success = true
                }
                is ErrorResponse -> {
                    success = false
                }
            }

            // The token flags come from the tokens read before the request, so they are reported
            // even when registration failed.
            val isPushTokenPresent = !pushTokens.pushToken.isBlank()
            val isMiPushTokenPresent = !pushTokens.miPushToken.isBlank()
            val tokenState = TokenState(isPushTokenPresent, isMiPushTokenPresent)
            return DeviceAddResult(success, tokenState, 3)
        }
    }

    /**
     * Uploads SDK logs to the server.
     * @param logs List of log entries to upload
     */
    fun uploadLogs(logs: List<Any>) {
        val localRepo = localRepository
        // The disabled check is inside the try, so a disabled SDK, a storage failure or a request
        // failure is only logged. Nothing is thrown to the caller.
        try {
            if (!isEnabled()) {
                throw SdkDisabledException("Account/SDK disabled.")
            } else {
                Logger2.log(sdkInstance.logger, 0, null, null, CoreRepositoryLog(this, 3), 7)
                val baseRequest = localRepo.getBaseRequest()
                val storage = localRepo.storage as StorageComponents
                // The debugger session id may be null when no debugger session has been stored,
                // and it is passed on as null.
                val sessionId = storage.preferences.getString("sdk_debugger_session_id", null)
                // sendLogRequest catches and logs its own failures and ignores the server
                // response, so this call gives no signal of success.
                sendLogRequest(ExtendedRequest(baseRequest, logs, sessionId))
            }
        } catch (ex5: Throwable) {
            Logger2.log(sdkInstance.logger, 1, ex5, null, CoreRepositoryLog(this, 4), 4)
        }
    }

    /**
     * Inserts batch data into the local store.
     * @param batch DataBatch object to insert
     * @return ID of the inserted batch, or -1 on failure
     */
    fun insertBatch(batch: DataBatch): Long {
        // The method returns the row id from the BATCH_DATA insert. If marshalling or the insert
        // throws, it returns -1 after logging.
        val local: LocalRepository = localRepository
        val localSdkInstance = local.sdkInstance as SdkInstance
        return try {
            Logger2.log(localSdkInstance.logger, 0, null, null, BatchDataTask(local, batch, 2), 7)
            val values = (local.marshallingHelper as a2_2).k(batch)
            (local.dbAdapter as DbAdapter).insert("BATCH_DATA", values)
        } catch (e: Throwable) {
            Logger2.log(localSdkInstance.logger, 1, e, null, DatabaseCleanupTask(local, 9), 4)
            -1L
        }
    }

    /**
     * Returns the number of updated rows. It returns -1 when the batch has id -1, when the
     * database write throws (caught by the inner handler) or when casting or marshalling throws
     * (caught by the outer one).
     */
    fun updateBatch(batchEntity: DataBatch): Int {
        val local = localRepository
        val localSdkInstance = local.sdkInstance as SdkInstance
        var updatedRows = -1

        try {
            Logger2.log(localSdkInstance.logger, 0, null, null, BatchDataTask(local, batchEntity, 1), 7)
            // An id of -1 marks a batch that has no stored row, so the update is skipped and -1 is
            // returned.
            if (batchEntity.id != -1L) {
                val adapter = local.dbAdapter as DbAdapter
                val values = (local.marshallingHelper as a2_2).k(batchEntity)
                val whereArgs = arrayOf(batchEntity.id.toString())
                val databaseManager = adapter.databaseManager
                try {
                    val writableDatabase: SQLiteDatabase = (databaseManager.openHelper as DatabaseHelper).writableDatabase
                    // The row is matched by _id against the batch id as a string. For example, id
                    // 42 updates only the row whose _id is 42, and the result is 0 when no such
                    // row exists.
                    updatedRows = writableDatabase.update("BATCH_DATA", values, "_id = ? ", whereArgs)
                } catch (e: Throwable) {
                    DefaultLogger.print(1, e, null, DbErrorLog(databaseManager, 5), 4)
                }
            }
        } catch (e: Throwable) {
            Logger2.log(localSdkInstance.logger, 1, e, null, DatabaseCleanupTask(local, 8), 4)
        }
        return updatedRows
    }

    /**
     * Returns the count of rows deleted by _id, or -1 if opening the database or deleting throws.
     * Unlike updateBatch, it makes no id check before the delete.
     */
    fun deleteBatch(batch: DataBatch): Int {
        val local = localRepository
        val localSdkInstance = local.sdkInstance as SdkInstance
        var deletedRows = -1

        try {
            Logger2.log(localSdkInstance.logger, 0, null, null, BatchDataTask(local, batch, 0), 7)
            val db = local.dbAdapter as DbAdapter
            val whereArgs = arrayOf(batch.id.toString())
            val databaseManager = db.databaseManager
            try {
                val writableDatabase: SQLiteDatabase = (databaseManager.openHelper as DatabaseHelper).writableDatabase
                deletedRows = writableDatabase.delete("BATCH_DATA", "_id = ?", whereArgs)
            } catch (e: Throwable) {
                DefaultLogger.print(1, e, null, DbErrorLog(databaseManager, 1), 4)
            }
        } catch (e: Throwable) {
            Logger2.log(localSdkInstance.logger, 1, e, null, CoreTask(local, 10), 4)
        }
        return deletedRows
    }

    /**
     * Returns 1 when every point was inserted and -1 otherwise. An empty list returns 1. The loop
     * uses LocalRepository.insertDataPoint, not this class's method of the same name.
     */
    fun insertDataPoints(dataPoints: List<DataPoint>): Long {
        val oneTimeFlag: Long = -1L
        val localRepo = localRepository
        val sdkRef = localRepo.sdkInstance as SdkInstance

        try {
            Logger2.log(sdkRef.logger, 0, null, null, CoreTask(localRepo, 11), 7)
            // The loop stops at the first -1 id. With points A, B and C, where B fails, A has
            // already been inserted, C is never attempted and the result is -1.
            for (dp in dataPoints) {
                val id = localRepo.insertDataPoint(dp)
                if (id == -1L) {
                    return oneTimeFlag
                }
            }
            return 1L
        } catch (t: Throwable) {
            Logger2.log(sdkRef.logger, 1, t, null, CoreTask(localRepo, 12), 4)
        }
        return oneTimeFlag
    }

    /**
     * Clears local SDK data stores.
     */
    fun clearLocalStores() {
        // The four stores are cleared in a fixed order inside one try. A throw stops the remaining
        // clears and is only logged.
        val localRepo = localRepository
        val localSdkInstance = localRepo.sdkInstance as SdkInstance

        try {
            Logger2.log(localSdkInstance.logger, 0, null, null, CoreTask(localRepo, 7), 7)
            localRepo.clearDataPoints()
            localRepo.clearBatches()
            localRepo.clearUserAttributes()
            localRepo.clearDeviceAttributes()
        } catch (t: Throwable) {
            Logger2.log(localSdkInstance.logger, 1, t, null, CoreTask(localRepo, 8), 4)
        }
    }

    /**
     * Resets all local SDK data.
     */
    fun resetLocalData() {
        // No try wraps this method, so any failure in a clear, a table delete or a preference
        // removal reaches the caller and skips the steps after it.
        val localRepo = localRepository
        val localSdkInstance = localRepo.sdkInstance as SdkInstance

        Logger2.log(localSdkInstance.logger, 0, null, null, CoreTask(localRepo, 9), 7)
        localRepo.clearDataPoints()

        // Whole tables are removed through the adapter, while data points, batches and device
        // attributes go through LocalRepository's own clear methods.
        val localDbAdapter = localRepo.dbAdapter as DbAdapter
        localDbAdapter.deleteTable("MESSAGES")
        localDbAdapter.deleteTable("USERATTRIBUTES")
        localDbAdapter.deleteTable("CAMPAIGNLIST")

        localRepo.clearBatches()
        localRepo.clearDeviceAttributes()

        localDbAdapter.deleteTable("INAPPMSG")
        localDbAdapter.deleteTable("PUSH_REPOST_CAMPAIGNS")

        Logger2.log(localSdkInstance.logger, 0, null, null, DatabaseCleanupTask(localRepo, 2), 7)

        // The removed keys include those written by setLastConfigSyncTime,
        // storeDeviceRegistrationState, updateUserAttribute and saveUserSession. After a reset,
        // those methods start from nothing.
        val localStorageComponents = localRepo.storage as StorageComponents
        val preferences = localStorageComponents.preferences
        preferences.removeKey("MOE_LAST_IN_APP_SHOWN_TIME")
        preferences.removeKey("user_attribute_unique_id")
        preferences.removeKey("segment_anonymous_id")
        preferences.removeKey("last_config_sync_time")
        preferences.removeKey("is_device_registered")
        preferences.removeKey("APP_UUID")
        preferences.removeKey("user_session")
        preferences.removeKey("core_partner_integration_unique_id")
    }

    /**
     * Removes expired rows from four tables. Each delete has its own try, so a failure in one
     * table is logged and the remaining tables are still cleaned.
     */
    fun deleteExpiredData() {
        val localRepo = localRepository
        val localSdkInstance = localRepo.sdkInstance as SdkInstance
        val dbAdapter = localRepo.dbAdapter as DbAdapter

        try {
            Logger2.log(localSdkInstance.logger, 0, null, null, DatabaseCleanupTask(localRepo, 0), 7)
            // Most tables are compared against the current time in milliseconds, passed as a
            // string argument.
            val now = System.currentTimeMillis().toString()

            // INAPPMSG is compared in seconds and must also have status "expired". At
            // 1700000000000 ms, an in-app row needs ttl below 1700000000 and status expired, while
            // MESSAGES rows need msgttl below 1700000000000.
            val inAppArgs = arrayOf(currentSeconds().toString(), "expired")
            val databaseManager = dbAdapter.databaseManager
            val openHelper = databaseManager.openHelper as DatabaseHelper

            try {
                val writableDatabase: SQLiteDatabase = openHelper.writableDatabase
                writableDatabase.delete("INAPPMSG", "ttl < ? AND status = ?", inAppArgs)
            } catch (t: Throwable) {
                DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 1), 4)
            }

            try {
                val writableDatabase: SQLiteDatabase = openHelper.writableDatabase
                writableDatabase.delete("MESSAGES", "msgttl < ?", arrayOf(now))
            } catch (t: Throwable) {
                DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 1), 4)
            }

            try {
                val writableDatabase: SQLiteDatabase = openHelper.writableDatabase
                writableDatabase.delete("CAMPAIGNLIST", "ttl < ?", arrayOf(now))
            } catch (t: Throwable) {
                DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 1), 4)
            }

            try {
                val writableDatabase: SQLiteDatabase = openHelper.writableDatabase
                writableDatabase.delete("PUSH_REPOST_CAMPAIGNS", "expiry_time < ?", arrayOf(now))
            } catch (t: Throwable) {
                DefaultLogger.print(1, t, null, DbErrorLog(databaseManager, 1), 4)
            }
        } catch (t: Throwable) {
            Logger2.log(localSdkInstance.logger, 1, t, null, DatabaseCleanupTask(localRepo, 1), 4)
        }
    }

    /**
     * Requests a token and reports it through the callbacks. It throws only when the stored SDK
     * status is disabled or JWT is not enabled in the network config; the app-level flag and
     * tracking status are not checked here.
     */
    fun authenticate(onSuccess: TokenSuccessCallback, onError: TokenErrorCallback): String? {
        if (!localRepository.getSdkStatus().isEnabled || !sdkInstance.initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled) {
            throw SdkDisabledException("Account/SDK disabled.")
        }
        val apiManager = remoteRepository.b as ApiManager
        val apiSdkInstance = apiManager.sdkInstance

        val response: NetworkResponse = try {
            val authUri = getBaseUrlBuilder(apiSdkInstance)
                .appendEncodedPath("gatekeepersdk/v1/authenticate")
                .build()

            // The handler must be in the map under this key. If it is missing, the cast of null
            // throws, which the catch turns into ErrorResponse(-100, "").
            val authHandler = (apiManager.interceptorRequestHandlers as Map<String, Any>)["AuthorityInterceptorRequestHandler"] as AuthorityHandler

            val requestBuilder = RequestBuilder2(authUri, HttpMethod.POST)
            requestBuilder.requestBody = PayloadBuilder.authenticationBody(apiSdkInstance.initConfig.authorizationConfig)
            requestBuilder.interceptors.add(AuthorityInterceptor(authHandler))

            RequestExecutor(requestBuilder.build(), apiSdkInstance).execute()
        } catch (t: Throwable) {
            Logger2.log(apiSdkInstance.logger, 1, t, null, LogMessages(23, apiManager), 4)
            ErrorResponse(-100, "")
        }

        // A success is treated as status 200, with the response data used as the token. An error
        // keeps its own code and has no token.
        val result = when (response) {
            is SuccessResponse -> AuthorityResponse(true, response.data, 200)
            is ErrorResponse -> AuthorityResponse(false, null, response.code)
        }

        val isSuccess = result.isSuccess
        val token = result.token

        // onSuccess runs only for a success with a non-blank token. onError runs for any failure
        // except 401, so a 401 or a success with a blank token runs neither. For example, a failed
        // send, code -100, runs onError. The token is returned in every case and may be null or
        // blank.
        if (isSuccess && token != null && !token.isBlank()) {
            onSuccess.invoke(token)
        } else if (!isSuccess && result.responseCode != 401) {
            onError.invoke()
        }
        return token
    }

    /**
     * Verifies an authentication token.
     * @param token Authentication token to verify
     * @return true if the verification request succeeded, false otherwise
     */
    fun verifyToken(token: String): Boolean {
        // Returns true only when the verify call gets a SuccessResponse. Network errors and
        // missing handlers both give false.
        val apiManager = remoteRepository.b as ApiManager
        val apiSdkInstance = apiManager.sdkInstance

        val result: NetworkResponse = try {
            val verifyUri = getBaseUrlBuilder(apiSdkInstance)
                .appendEncodedPath("gatekeepersdk/v1/verify")
                .build()

            val authHandler = (apiManager.interceptorRequestHandlers as Map<String, Any>)["AuthorityInterceptorRequestHandler"] as AuthorityHandler

            // This is a GET, so no body is set. The token travels only in the Bearer header, and
            // the interceptors are added in the order they run from this list.
            val requestBuilder = RequestBuilder2(verifyUri, HttpMethod.GET)
            requestBuilder.addHeader("Authorization", "Bearer $token")
            requestBuilder.addHeader("MOENGAGE-AUTH-VERSION", "v1")
            requestBuilder.interceptors.add(RequestInterceptor(2))
            requestBuilder.interceptors.add(AuthorityInterceptor(authHandler))
            requestBuilder.interceptors.add(ContentTypeInterceptor())

            RequestExecutor(requestBuilder.build(), apiSdkInstance).execute()
        } catch (t: Throwable) {
            Logger2.log(apiSdkInstance.logger, 1, t, null, { "Core_ApiManager verifyToken() : " }, 4)
            ErrorResponse(-100, "")
        }

        return when (result) {
            is SuccessResponse -> true
            is ErrorResponse -> false
        }
    }

    /**
     * Returns the row id from the DATAPOINTS insert, or -1 after logging if marshalling or the
     * insert throws.
     */
    fun insertDataPoint(dataPoint: DataPoint): Long {
        val local = localRepository
        val localSdkInstance = local.sdkInstance as SdkInstance

        return try {
            Logger2.log(localSdkInstance.logger, 0, null, null, DataPointTask(local, dataPoint, 0), 7)
            val values = (local.marshallingHelper as a2_2).l(dataPoint)
            (local.dbAdapter as DbAdapter).insert("DATAPOINTS", values)
        } catch (t: Throwable) {
            Logger2.log(localSdkInstance.logger, 1, t, null, CoreTask(local, 0), 4)
            -1L
        }
    }

    /**
     * putLong takes the value first and the key second, here and in the other long writes below.
     */
    fun setLastConfigSyncTime(l: Long) {
        val pref = localRepository.storage as StorageComponents
        pref.preferences.putLong(l, "last_config_sync_time")
    }

    fun storeLastEventSyncTime(time: Long) {
        (localRepository.storage as StorageComponents).preferences.putLong(time, "last_event_sync_time")
    }

    fun storeSyncEnabled(isEnabled: Boolean) {
        (localRepository.storage as StorageComponents).preferences.putBoolean("is_sync_enabled", isEnabled)
    }

    /**
     * Asks a fixed HTTPS endpoint for the authority URLs of this instance's data center, skipping
     * those in blockedAuthorities. It does not use getBaseUrlBuilder or the request handlers.
     */
    fun fetchAuthorities(startTimestamp: Long, blockedAuthorities: ArrayList<String>): ArrayList<Authority> {
        Logger2.log(sdkInstance.logger, 0, null, null, ListLogLambda(4, blockedAuthorities), 7)
        val instanceMeta = sdkInstance.instanceMeta
        val dataCenterValue = sdkInstance.initConfig.dataCenter.value.toString()
        // The offset is in milliseconds for the default zone at startTimestamp, including any
        // daylight saving in force then. For example, a zone at UTC+5:30 gives 19800000.
        val timeOffset = TimeZone.getDefault().getOffset(startTimestamp)
        val appId = instanceMeta.appId
        val authorityRequest = AuthorityRequest(appId, dataCenterValue, blockedAuthorities, startTimestamp, timeOffset)

        val apiManager = remoteRepository.b as ApiManager
        val apiSdkInstance = apiManager.sdkInstance

        // As in the other calls, a throw while building or sending becomes ErrorResponse(-100,
        // ""), which leads to an empty list below.
        val response: NetworkResponse = try {
            val authorityUrl = Uri.Builder()
                .scheme("https")
                .encodedAuthority("authority-api.example")
                .appendEncodedPath("v1/authority")
                .build()

            val requestType = HttpMethod.POST
            val headers = LinkedHashMap<String, String>()
            val interceptors = ArrayList<Interceptor>()
            val endpointConfig = EndpointConfig(false, "", "")
            val isAuthorizationEnabled = FeatureFlags.isAuthorizationEnabled
            // The body is the serialized AuthorityRequest, converted to a JSONObject for
            // NetworkRequest.
            val requestBody = JSONObject(Json.encodeToString(AuthorityRequest.serializer(), authorityRequest))
            interceptors.add(ContentTypeInterceptor())
            if (requestType == HttpMethod.GET) {
                throw InvalidRequestException("GET request cannot have a body.")
            }
            val request = NetworkRequest(
                requestType,
                headers,
                requestBody,
                "application/json",
                authorityUrl,
                10,
                true,
                interceptors,
                endpointConfig,
                false,
                isAuthorizationEnabled
            )

            RequestExecutor(request, apiSdkInstance).execute()
        } catch (t: Throwable) {
            Logger2.log(apiSdkInstance.logger, 1, t, null, LogMessages(27, apiManager), 4)
            ErrorResponse(-100, "")
        }

        val dataCenter = authorityRequest.dataCenter
        val urlList: List<String> = when (response) {
            is SuccessResponse -> {
                // Decoding sits outside the try, so a success body that is not a JSON map of
                // string to string list throws to the caller.
                val deserialized = Json.decodeFromString(
                    MapSerializer(String.serializer(), ListSerializer(String.serializer())),
                    response.data
                )
                // Only the list for this data center is used. For a body {"dc1":["a","b"]} and
                // data center "dc1", two authorities result; for any other data center, the result
                // is empty.
                deserialized[dataCenter] ?: emptyList()
            }
            is ErrorResponse -> emptyList()
        }

        // Every returned URL becomes an Authority with false as its second field.
        val resultList = ArrayList<Authority>(urlList.size)
        for (url in urlList) {
            resultList.add(Authority(url, false))
        }

        // The last-sync time is written even when the request failed or the list is empty.
        val now = System.currentTimeMillis()
        (localRepository.storage as StorageComponents).preferences.putLong(now, "core_authority_last_sync_time")

        return resultList
    }

    /**
     * The list is written as a JSON array string under core_authorities and replaces any stored
     * list. An empty list stores an empty array.
     */
    fun saveAuthorities(authorities: ArrayList<Authority>) {
        val localRepo = localRepository
        val pref = localRepo.storage as StorageComponents

        val serializer = Authority.serializer()
        val seriArray = ListSerializer(serializer)

        val serializedList = JsonUtils.toJsonString(seriArray, authorities)
        pref.keyValueStore.put("core_authorities", serializedList)
    }

    /**
     * Sends one report batch. Unlike registerDevice, a disabled SDK is reported as
     * ReportSyncResult(1000, ...), not by throwing.
     */
    @Throws(ApiException::class, JSONException::class)
    fun synchronizeReports(requestId: String, batchDataJson: JSONObject, reportAddMeta: ReportAddMeta): ReportSyncResult {
        if (!isEnabled()) {
            return ReportSyncResult(1000, "Account/SDK disabled.", false)
        } else {
            Logger2.log(sdkInstance.logger, 0, null, null, DeferredLogMessage(13, this, requestId), 7)
            // The batch JSON is passed only to a log call at a verbose level before the request is
            // built.
            Logger2.log(sdkInstance.logger, 4, null, PluginHelperLog(batchDataJson, 0), CoreRepositoryLog(this, 5), 2)

            val localRepo = localRepository
            val baseRequest = localRepo.getBaseRequest()
            val deviceAttributes: JSONObject = buildDeviceAttributes(localRepo.getDevicePreferences(), localRepo.getPushTokens(), sdkInstance)
            val payload = ReportPayload(batchDataJson, deviceAttributes)
            // Verification requests are sent for one hour after registering for verification.
            val isVerificationEnabled = (localRepo.storage as StorageComponents).preferences
                .getBoolean("has_registered_for_verification", false) &&
                60L * 60 * 1000 + localRepo.getVerificationRegistrationTime() > System.currentTimeMillis()
            // With registration at time T, a call at T plus 59 minutes takes the verification
            // path, while a call at T plus 61 minutes uses the normal report path.
            val reportAddRequest = ReportAddRequest(baseRequest, requestId, payload, isVerificationEnabled, reportAddMeta)

            val apiManager = remoteRepository.b as ApiManager
            val apiSdkInstance = apiManager.sdkInstance
            // The verification path sends to integration/send_report_add_call without the app id.
            // The normal path is v2/sdk/report followed by the app id.
            val networkResponse: NetworkResponse = try {
                val builder = getBaseUrlBuilder(apiSdkInstance)
                val reportPayload = reportAddRequest.payload
                if (reportAddRequest.isVerificationEnabled) {
                    builder.appendEncodedPath("integration/send_report_add_call")
                } else {
                    builder.appendEncodedPath("v2/sdk/report").appendEncodedPath(reportAddRequest.appId as String)
                }
                val batchData = reportPayload.batchData
                // The body is edited before sending: the request-id key is removed and
                // query_params is added from the payload. The request id is sent as a header
                // instead.
                batchData.remove("MOE-REQUEST-ID")
                batchData.put("query_params", reportPayload.queryParams)
                val uri = builder.build()
                val requestBuilder = buildNetworkRequest(
                    uri,
                    HttpMethod.POST,
                    apiManager.sdkInstance,
                    reportAddRequest.endpointConfig as EndpointConfig,
                    apiManager.interceptorRequestHandlers as Map<String, Any>,
                    reportAddRequest.reportAddMeta.isAuthorizationRequired
                )
                requestBuilder.addHeader("MOE-REQUEST-ID", reportAddRequest.requestId)
                requestBuilder.requestBody = batchData
                requestBuilder.metadata = reportAddRequest.metadata
                // The result is logged by type here and then returned unchanged from the try.
                val result = RequestExecutor(requestBuilder.build(), apiSdkInstance).execute()
                if (result is SuccessResponse) {
                    Logger2.log(apiSdkInstance.logger, 0, null, m0_2(8, result), LogMessages(28, apiManager), 3)
                } else if (result is ErrorResponse) {
                    Logger2.log(apiSdkInstance.logger, 0, null, m0_2(9, result), LogMessages(29, apiManager), 3)
                }
                result
            } catch (t: Throwable) {
                Logger2.log(apiSdkInstance.logger, 1, t, null, ApiManagerLogMessage(0, apiManager), 4)
                ErrorResponse(-100, "")
            }

            // A plain ReportSyncResult() means success. An error keeps its code and message and is
            // marked unsuccessful.
            val syncResult: ReportSyncResult = when (networkResponse) {
                is SuccessResponse -> ReportSyncResult()
                is ErrorResponse -> ReportSyncResult(networkResponse.code, networkResponse.message, false)
            }

            // On failure the message is replaced but the code is kept. For example, a throw while
            // sending returns code -100 with "Report could not be synced."
            if (!syncResult.isSuccess) {
                return ReportSyncResult(syncResult.code, "Report could not be synced.", false)
            }
            return ReportSyncResult()
        }
    }

    /**
     * Posts logs to v1/sdk_logging/android followed by the app id, always with authorization. The
     * response is ignored, and any throw is only logged.
     */
    fun sendLogRequest(logRequest: ExtendedRequest) {
        val apiManager = remoteRepository.b as ApiManager
        val apiSdkInstance = apiManager.sdkInstance

        try {
            val baseUri = getBaseUrlBuilder(apiSdkInstance)
                .appendEncodedPath("v1/sdk_logging/android")
                .appendEncodedPath(logRequest.appId as String)
                .build()

            val requestBuilder = buildNetworkRequest(
                baseUri,
                HttpMethod.POST,
                apiManager.sdkInstance,
                logRequest.endpointConfig as EndpointConfig,
                apiManager.interceptorRequestHandlers as Map<String, Any>,
                true
            )

            requestBuilder.shouldLogRequest = false
            requestBuilder.requestBody = PayloadBuilder(12).logRequestBody(apiSdkInstance, logRequest)

            val executor = RequestExecutor(requestBuilder.build(), apiSdkInstance)
            executor.execute()
        } catch (t: Throwable) {
            Logger2.log(apiSdkInstance.logger, 1, t, null, ApiManagerLogMessage(1, apiManager), 4)
        }
    }

    /**
     * Only the preference write is guarded. On failure the previous batch number stays and the
     * error is logged.
     */
    fun setEventsBatchNumber(number: Long) {
        val localRepo = localRepository
        try {
            val pref = localRepo.storage as StorageComponents
            pref.preferences.putLong(number, "events_batch_number")
        } catch (t: Throwable) {
            Logger2.log((localRepo.sdkInstance as SdkInstance).logger, 1, t, null, DatabaseCleanupTask(localRepo, 3), 4)
        }
    }

    fun getUserAttribute(attributeName: String): AttributePair? {
        return localRepository.getAttributeByName(attributeName)
    }

    /**
     * The message text is encrypted with the marshalling helper's context and SDK instance before
     * it is stored. Every new row starts unclicked (msgclicked 0). There is no catch, so
     * encryption or insert errors reach the caller.
     */
    fun insertMessage(inboxEntity: InboxEntity): Long {
        val localRepo = localRepository
        val marshallingHelper = localRepo.marshallingHelper as a2_2
        val cv = ContentValues()
        val context = marshallingHelper.b as Context
        val helperSdkInstance = marshallingHelper.c as SdkInstance
        val message = StorageUtils.encryptData(helperSdkInstance, context, inboxEntity.message)
        cv.put("msg", message)
        cv.put("gtime", inboxEntity.receivedTime)
        cv.put("msgclicked", 0)
        cv.put("msgttl", inboxEntity.expiry)
        cv.put("msg_tag", inboxEntity.tag)
        cv.put("campaign_id", inboxEntity.campaignId)
        return (localRepo.dbAdapter as DbAdapter).insert("MESSAGES", cv)
    }

    /**
     * The unique-id preference is written before the attribute is saved. If saving throws, the
     * preference already holds the new id.
     */
    fun updateUserAttribute(attribute: UserAttribute) {
        val localRepo = localRepository
        val userId = attribute.uniqueId
        val pref = localRepo.storage as StorageComponents
        pref.preferences.putString("user_attribute_unique_id", userId)
        localRepo.addOrUpdateAttribute(attribute)
    }

    fun clearUserSession() {
        val pref = localRepository.storage as StorageComponents
        pref.preferences.removeKey("user_session")
    }

    /**
     * When the mapper returns null, nothing is written and the previous session stays. Mapping or
     * write errors are only logged.
     */
    fun saveUserSession(session: UserSession) {
        val localRepo = localRepository
        try {
            val jsonObject = SessionJsonMapper.toJson(session)
            if (jsonObject != null) {
                val pref = localRepo.storage as StorageComponents
                pref.preferences.putString("user_session", jsonObject.toString())
            }
        } catch (t: Throwable) {
            Logger2.log((localRepo.sdkInstance as SdkInstance).logger, 1, t, null, DatabaseCleanupTask(localRepo, 7), 4)
        }
    }

    /** The stored user session; null when none is stored. */
    val userState: UserSession?
        get() = (localRepository.storage as StorageComponents).preferences.getString("user_session", null)
            ?.let { SessionJsonMapper.fromJson(JSONObject(it)) }

    /**
     * Stores the traffic source (UTM fields) of the current session; with no stored session, a
     * new one begins from this source.
     */
    fun setAccountInfo(source: campaign.CampaignData) {
        // Null UTM fields are dropped, and the extras are added last. Because map plus lets the
        // right side win, an extra named "term" replaces the source's term value.
        val fields = linkedMapOf(
            "source" to source.source, "medium" to source.medium, "campaign_name" to source.campaign,
            "campaign_id" to source.campaignId, "content" to source.content, "term" to source.term,
            "source_url" to source.uri
        ).filterValues { it != null }.mapValues { it.value!! } + source.extras
        // An existing session keeps its id and start time and gets the new fields and update time.
        // With no stored session, a random UUID and the current ISO date start a new one.
        val session = userState
        saveUserSession(
            if (session != null) UserSession(session.sessionId, session.startTime, fields, System.currentTimeMillis())
            else UserSession(UUID.randomUUID().toString(), sdk.utils.DateFormatter.formatIsoDate(java.util.Date()), fields, System.currentTimeMillis())
        )
    }

    /**
     * The config is stored as its kotlinx JSON string and replaces any earlier config under
     * core_debugger_log_config.
     */
    fun saveDebuggerConfig(debuggerConfig: DebuggerConfig) {
        val localRepo = localRepository
        val pref = localRepo.storage as StorageComponents
        val json = Json.encodeToString(DebuggerConfig.serializer(), debuggerConfig)
        pref.preferences.putString("core_debugger_log_config", json)
    }

    /**
     * Only this one preference is removed. A failure is logged and not thrown.
     */
    fun deleteLastFailedBatchSyncData() {
        val localRepo = localRepository
        try {
            (localRepo.storage as StorageComponents).preferences.removeKey("last_failed_batch_data")
        } catch (t: Throwable) {
            Logger2.log((localRepo.sdkInstance as SdkInstance).logger, 1, t, null, CoreTask(localRepo, 13), 4)
        }
    }

    fun storeAdIdTrackingState(isEnabled: Boolean) {
        (localRepository.storage as StorageComponents).preferences.putBoolean("is_gaid_tracking_enabled", isEnabled)
    }

    /**
     * A new JSON object is written each time, for example {"isAndroidIdTrackingEnabled":true}.
     * This replaces the whole stored string, including any other keys it held.
     */
    fun storeAndroidIdTrackingState(isEnabled: Boolean) {
        val pref = (localRepository.storage as StorageComponents).preferences
        val json = JSONObject()
        json.put("isAndroidIdTrackingEnabled", isEnabled)
        pref.putString("device_identifier_tracking_preference", json.toString())
    }

    fun storeDeviceTrackingState(isEnabled: Boolean) {
        (localRepository.storage as StorageComponents).preferences.putBoolean("is_device_tracking_enabled", isEnabled)
    }

    fun storeDeviceRegistrationState(isRegistered: Boolean) {
        (localRepository.storage as StorageComponents).preferences.putBoolean("is_device_registered", isRegistered)
    }

    /**
     * Builds the device block sent with registration and reports. Time zone, OS level, model, app
     * version and manufacturer are always added, while push tokens, identifiers, network type,
     * push region and DRM id are added only when present and allowed. The sdkInstance parameter,
     * not the property, selects the base attributes and the analytics handler.
     */
    @Throws(JSONException::class)
    fun buildDeviceAttributes(devicePreferences: DevicePreferences, pushTokens: PushTokens, sdkInstance: SdkInstance): JSONObject {
        val localRepo = localRepository
        val ctx = localRepo.context as Context

        // getDeviceAttributes provides the base builder that all the keys below are added to, and
        // its payload is returned at the end.
        val deviceInfo = getDeviceAttributes(sdkInstance, ctx)
        val repository = SdkComponentProvider.getAnalyticsHandler(sdkInstance, ctx)

        deviceInfo.putString("device_tz", TimeZone.getDefault().id)

        if (!pushTokens.pushToken.isBlank()) {
            deviceInfo.putString("push_id", pushTokens.pushToken)
        }
        val miPushToken = pushTokens.miPushToken
        if (!miPushToken.isBlank()) {
            deviceInfo.putString("mi_push_id", miPushToken)
        }

        // Identifier tracking settings and the stored advertising id come from the analytics
        // handler's local repository, not from this class's localRepository.
        val repositoryLocal = repository.localRepository
        val deviceConfig = repositoryLocal.getDeviceIdentifierTracking()

        // When the user has opted out, neither the Android id nor the advertising id is added,
        // whatever the tracking settings say.
        if (!devicePreferences.isDataTrackingOptedOut) {
            if (deviceConfig.isAndroidIdTrackingEnabled) {
                val androidId = getAndroidId(ctx)
                if (androidId != null && !androidId.isBlank()) {
                    deviceInfo.putString("android_id", androidId)
                }
            }
            if (deviceConfig.isAdIdTrackingEnabled) {
                // The stored advertising id is preferred. The provider is queried only when that
                // id is blank, and a null result leaves the key out.
                var moeGaid = repositoryLocal.getStoredGaid()
                if (moeGaid.isBlank()) {
                    val adIdInfo = AdvertisingIdProvider.getAdvertisingIdInfo(ctx)
                    moeGaid = adIdInfo?.advertisingId ?: ""
                }
                if (!moeGaid.isBlank()) {
                    deviceInfo.putString("moe_gaid", moeGaid)
                }
            }
        }

        deviceInfo.putString("os_ver", Build.VERSION.SDK_INT.toString())
        deviceInfo.putString("model", Build.MODEL)
        deviceInfo.putString("app_version_name", getAppVersionInfo(ctx).versionName)

        // The network type is "wifi" when both Wi-Fi and network-state permissions are granted and
        // Wi-Fi is connected or connecting. Otherwise, with phone-state permission and telephony
        // hardware, the type is mapped to a generation. Any other case, or a throw, gives null and
        // the key is left out.
        val networkState: String? = try {
            val wifiInfo: NetworkInfo? =
                if (hasPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE) &&
                    hasPermission(ctx, Manifest.permission.ACCESS_NETWORK_STATE)
                ) {
                    (getSystemServiceByName(ctx, Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                } else {
                    null
                }
            when {
                wifiInfo != null && wifiInfo.isConnectedOrConnecting -> "wifi"
                hasPermission(ctx, Manifest.permission.READ_PHONE_STATE) -> {
                    if (ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        val tm = getSystemServiceByName(ctx, Context.TELEPHONY_SERVICE) as TelephonyManager
                        // For example, LTE maps to "4G" and HSPA to "3G". Any type not listed
                        // gives "CouldNotDetermine", which is still sent.
                        when (tm.networkType) {
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                            else -> "CouldNotDetermine"
                        }
                    } else null
                }
                else -> null
            }
        } catch (t: Throwable) {
            DefaultLogger.print(1, t, null, UtilsLogMessages.networkTypeError, 4)
            null
        }
        if (networkState != null && !networkState.isBlank()) deviceInfo.putString("networkType", networkState)

        // The push region comes from a stored user attribute of the analytics handler and is added
        // only when that attribute has a value.
        val pushRegion = repository.getUserAttribute("mi_push_region")?.value
        if (pushRegion != null) {
            deviceInfo.putString("mi_push_region", pushRegion)
        }

        // A cached DRM id is reused. Otherwise getUniqueDrmId computes one, and if that also fails
        // the key is left out.
        if (deviceConfig.isDrmIdTrackingEnabled) {
            // DRM id cached in AppInfoProvider
            var drmId: String? = AppInfoProvider.drmId
            if (drmId == null || drmId.isBlank()) {
                drmId = getUniqueDrmId()
            }
            if (drmId != null) {
                deviceInfo.putString("moe_drm_id", drmId)
            }
        }

        deviceInfo.putString("manufacturer", Build.MANUFACTURER)

        return deviceInfo.payload as JSONObject
    }

    /**
     * True only when the app-level config flag, the stored SDK status and the tracking-allowed
     * flag are all true. For example, an enabled SDK with tracking disallowed gives false.
     */
    fun isEnabled(): Boolean {
        return if (sdkInstance.config.isAppEnabled) {
            val local = localRepository
            val isSdkEnabled = local.getSdkStatus().isEnabled
            val isTrackingAllowed = local.isTrackingAllowed()
            isSdkEnabled && isTrackingAllowed
        } else {
            false
        }
    }

    /**
     * Builds the upper-case device attribute block for registration. It returns an empty builder
     * when device-attribute tracking is off in the init config or the user has opted out.
     */
    private fun getMoeDeviceAttributes(ctx: Context): JsonBuilder {
        val propAttributes = JsonBuilder(0)
        val repository = SdkComponentProvider.getAnalyticsHandler(sdkInstance, ctx)
        val initConfig = sdkInstance.initConfig

        if (!initConfig.trackingConfig.isDeviceAttributeTrackingEnabled) {
            return propAttributes
        } else {
            val localRepo = repository.localRepository
            if (localRepo.getDevicePreferences().isDataTrackingOptedOut) {
                return propAttributes
            }

            propAttributes.putString("OS_VERSION", Build.VERSION.RELEASE)
            propAttributes.putInt(Build.VERSION.SDK_INT, "OS_API_LEVEL")
            propAttributes.putString("DEVICE", Build.DEVICE)
            propAttributes.putString("MODEL", Build.MODEL)
            propAttributes.putString("PRODUCT", Build.PRODUCT)
            propAttributes.putString("MANUFACTURER", Build.MANUFACTURER)

            // The carrier is the SIM operator name, read only when telephony hardware and
            // phone-state permission are both present. A throw or a blank name leaves CARRIER out.
            val carrier: String? = try {
                if (ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) &&
                    hasPermission(ctx, Manifest.permission.READ_PHONE_STATE)
                ) {
                    (getSystemServiceByName(ctx, Context.TELEPHONY_SERVICE) as TelephonyManager).simOperatorName
                } else {
                    null
                }
            } catch (t: Throwable) {
                null
            }
            if (carrier != null && !carrier.isBlank()) {
                propAttributes.putString("CARRIER", carrier)
            }
            // Density and pixel size come from the default display's metrics.
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            propAttributes.putInt(dm.densityDpi, "DENSITYDPI")
            propAttributes.putInt(dm.widthPixels, "WIDTH")
            propAttributes.putInt(dm.heightPixels, "HEIGHT")

            val deviceConfig = localRepo.getDeviceIdentifierTracking()
            // Unlike buildDeviceAttributes, this always asks the provider for a fresh advertising
            // id and also adds the limit-ad-tracking state. A null result adds neither key.
            if (deviceConfig.isAdIdTrackingEnabled) {
                val adInfo = AdvertisingIdProvider.getAdvertisingIdInfo(ctx)
                if (adInfo != null) {
                    propAttributes.putString("MOE_GAID", adInfo.advertisingId)
                    propAttributes.putInt(adInfo.limitAdTrackingState, "MOE_ISLAT")
                }
            }
            if (deviceConfig.isAndroidIdTrackingEnabled) {
                val androidId = getAndroidId(ctx)
                if (androidId != null && !androidId.isBlank()) {
                    propAttributes.putString("DEVICE_ID", androidId)
                }
            }
        }
        return propAttributes
    }

    private fun getUniqueDrmId(): String? {
        // Widevine DRM scheme UUID
        val widevineUuid = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
        // mediaDrm stays null if the constructor throws, so the release in finally is skipped in
        // that case.
        var mediaDrm: MediaDrm? = null
        return try {
            mediaDrm = MediaDrm(widevineUuid)
            val widevineId = mediaDrm.getPropertyByteArray("deviceUniqueId")
            // The raw device id bytes are hashed with SHA-256 and joined into one string with
            // ByteHexFormatter. Only the hash is cached and returned.
            val sha256 = MessageDigest.getInstance("SHA-256")
            sha256.update(widevineId)
            val hashedId = sha256.digest().joinToString("", transform = ByteHexFormatter.INSTANCE)
            // Caching the hash in AppInfoProvider lets later calls to buildDeviceAttributes skip
            // this lookup. On failure nothing is cached, so the next call tries again.
            AppInfoProvider.drmId = hashedId
            DefaultLogger.print(0, null, null, ValueLogMessage(hashedId, 25), 7)
            hashedId
        } catch (t: Throwable) {
            DefaultLogger.print(1, t, null, DeviceIdLogs.drmIdError, 4)
            null
        } finally {
            // The MediaDrm instance is released after both success and failure, and an error
            // during release is only logged.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm?.release()
                } else {
                    @Suppress("DEPRECATION") mediaDrm?.release()
                }
            } catch (t: Throwable) {
                DefaultLogger.print(1, t, null, DeviceIdLogs.drmReleaseError, 4)
            }
        }
    }
}
