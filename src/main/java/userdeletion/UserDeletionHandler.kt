/*
 * Deletes the current user both on the server and on the device. deleteUser checks the stored SDK
 * status and security state, builds a POST request to the delete endpoint carrying the user id, a
 * hashed request id and device attributes, and turns the outcome into a UserDeletionData.
 * clearData and flushAndResetData each wipe local state in a fixed sequence and catch any
 * Throwable, so a failure stops the remaining steps but never reaches the caller. setEnabled logs
 * each change to the enabled flag before storing it.
 */
package userdeletion

import android.content.Context
import sdk.inapp.UriQueryAppender as ApiManager
import cleanup.PushDataCleaner
import com.moengage.core.internal.push.PushManager
import sdk.utils.*
import app.model.EndpointConfig
import sdk.core.internal.SdkComponentProvider
import deletion.UserDeletionData
import exception.SdkDisabledException
import executor.RequestExecutor
import files.StorageDirectory
import rest.ErrorResponse
import rest.HttpMethod
import rest.SuccessResponse
import inapp.InAppHandlerHolder
import java.io.File
import app.model.SdkInstanceContext
import network.UserDeletionFailedException
import org.json.JSONException
import org.json.JSONObject
import app.network.DeleteUserPayload
import app.network.DeleteUserRequest
import requests.DeleteUserResponse
import app.logmessages.BooleanLogMessage
import tasks.TaskScheduler
import tasks.TaskType
import app.user.UserManager

class UserDeletionHandler(
    val sdkInstance: SdkInstanceContext,
) {
    /**
     * Public field, so direct writes skip the log that setEnabled makes.
     */
    @JvmField
    var enabled = false

    fun clearData(context: Context) {
        try {
            sdkInstance.logger.log(message = DeletionLogMessage(this, 0))

            SdkComponentProvider.getAnalyticsHandler(
                sdkInstance,
                context
            ).resetLocalData()

            deleteOldLogs(sdkInstance, context)

            clearDataForComponents(context)

        } catch (e: Throwable) {
            // Kind 1 gives the bare clearData() prefix; if resetLocalData throws, the old logs and
            // component data stay in place.
            sdkInstance.logger.log(1, e, message = DeletionLogMessage(this, 1))
        }
    }

    private fun deleteOldLogs(
        sdkInstance: SdkInstanceContext,
        context: Context
    ) {
        StorageDirectory(sdkInstance, context).run {
            val logDir = File(path)
            // A missing or non-directory path is skipped silently.
            if (logDir.exists() && logDir.isDirectory) {
                StorageDirectory.deleteFiles(logDir)
            }
        }
    }

    /**
     * Clears in-app, push and user state for this instance, in this order; flushAndResetData runs
     * a similar set but uses the in-app deleteUser and clears local stores instead of calling
     * UserManager.
     */
    private fun clearDataForComponents(context: Context) {
        InAppHandlerHolder.clearData(sdkInstance, context)
        PushManager.a(sdkInstance, context)
        PushDataCleaner.clearData(sdkInstance, context)
        UserManager.deleteUser(sdkInstance)
    }

    fun flushAndResetData(context: Context) {
        try {
            sdkInstance.logger.log(message = DeletionLogMessage(this, 3))

            // Schedules the delete-user task before any local data is removed.
            dispatchUserDeletedEvent(context)

            InAppHandlerHolder.deleteUser(sdkInstance, context)
            PushManager.a(sdkInstance, context)

            PushDataCleaner.clearData(sdkInstance, context)

            SdkComponentProvider
                .getStorageProvider(sdkInstance, context)
                .clearLocalStores()
        } catch (e: Throwable) {
            // Kind 4 matches no branch of DeletionLogMessage, so its else branch supplies the
            // flushAndResetData() prefix.
            sdkInstance.logger.log(1, e, message = DeletionLogMessage(this, 4))
        }
    }

    private fun dispatchUserDeletedEvent(context: Context) {
        TaskScheduler.dispatchTask(context, sdkInstance, TaskType.DELETE_USER)
    }

    @Throws(UserDeletionFailedException::class, SdkDisabledException::class, JSONException::class)
    fun deleteUser(context: Context): UserDeletionData {
        sdkInstance.logger.log(
            message = DeletionLogMessage(
                this,
                2
            )
        )
        val coreHandler =
            SdkComponentProvider.getAnalyticsHandler(sdkInstance, context)
        val coreRepository = coreHandler.localRepository
        val coreSdkInstance = coreHandler.sdkInstance
        // Both the stored SDK status and the security check must pass; otherwise
        // SdkDisabledException is thrown and no request is built.
        if (coreRepository.getSdkStatus().isEnabled && isSecurityEnabled(
                coreSdkInstance
            )
        ) {
            // The request id is hashSha256 of the random id, the current ISO time and the user id
            // concatenated in that order, and it is sent as a request header.
            val randomId = generateUniqueId()
            val currentTime = currentISOTime()
            val networkRequest =
                DeleteUserRequest(
                    baseRequest = coreRepository.getBaseRequest(),
                    payload = DeleteUserPayload(
                        uniqueId = coreRepository.getCurrentUserId(),
                        requestId =
                        hashSha256(randomId + currentTime + coreRepository.getCurrentUserId()),
                        queryParams =
                        coreHandler.buildDeviceAttributes(
                            coreRepository.getDevicePreferences(),
                            coreRepository.getPushTokens(),
                            coreSdkInstance
                        )
                    )
                )
            val apiManager = coreHandler.remoteRepository.b as ApiManager
            // Any Throwable while building or running the request becomes ErrorResponse(-100, ""),
            // so network failures yield isSuccess false instead of an exception.
            val response = try {
                val uri = getBaseUrlBuilder(apiManager.sdkInstance)
                    .appendEncodedPath("v1/sdk/customer/delete")
                    .build()
                val payload = networkRequest.payload
                val requestBuilder = buildNetworkRequest(
                    uri,
                    HttpMethod.POST,
                    apiManager.sdkInstance,
                    networkRequest.endpointConfig as EndpointConfig,
                    apiManager.interceptorRequestHandlers as Map<String, Any>,
                    true
                )
                requestBuilder.addHeader("MOE-REQUEST-ID", payload.requestId)
                val body = JSONObject()
                body.put("identity_type", "unique_id")
                body.put("identity_value", payload.uniqueId)
                body.put("query_params", payload.queryParams)
                requestBuilder.body = body
                RequestExecutor(requestBuilder.build(), apiManager.sdkInstance).execute()
            } catch (e: Throwable) {
                apiManager.sdkInstance.logger.log(1, e, message = { "deleteUser(): " })
                ErrorResponse(-100, "")
            }
            // A success keeps code 200 and the body's message field, or an empty string when
            // absent; a body that is not a JSON object throws JSONException to the caller.
            val moeDeleteResponse = when (response) {
                is SuccessResponse -> DeleteUserResponse(
                    true,
                    JSONObject(response.data).optString("message"),
                    200
                )

                is ErrorResponse -> DeleteUserResponse(
                    false,
                    response.errorMessage,
                    response.errorCode
                )
            }
            coreSdkInstance.logger.log(message = { "deleteUser(): $moeDeleteResponse" })
            // Only the success flag and account metadata leave this method; the response message
            // and code are just logged.
            return UserDeletionData(
                accountMeta =
                getAccountMeta(
                    sdkInstance =
                    coreSdkInstance
                ),
                isSuccess = moeDeleteResponse.success
            )
        } else
            throw SdkDisabledException(
                "Account/SDK disabled."
            )
    }

    fun setEnabled(enabled : Boolean) {
        sdkInstance.logger.log(
            message = BooleanLogMessage(enabled, 8)
        )
        this.enabled = enabled
    }
}
