/*
 * Adapts platform callbacks to a Flutter method-channel result, replying through result with
 * either success data or an error. Location errors and fixes arrive through onError and onResult,
 * and account deletion outcomes through sendAccountDeletion. Completed Play Services tasks arrive
 * through onComplete, where type selects which error code and details are reported on failure.
 */
package app.flutter

import android.location.Location
import app.bootstrap.ConfigServerException
import app.bootstrap.ConfigurationChangeHandler
import app.bootstrap.Orientation
import app.bridge2.JsonSerializers
import app.internal.LocationMapper
import app.location.LocationErrorCallback
import app.location.LocationErrorCode
import app.methodchannel.MethodResultWrapper
import app.position.ResultListener
import deletion.UserDeletionData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import org.json.JSONObject

class FlutterResultCallback(val result: MethodResultWrapper, val type: Int) : LocationErrorCallback, ResultListener, OnCompleteListener<Any?> {
    override fun onError(error: LocationErrorCode) {
        when (type) {
            2 -> {
                result.error(error.toString(), error.toDescription(), null)
            }
            else -> {
                result.error(error.toString(), error.toDescription(), null)
            }
        }
    }

    override fun onResult(location: Location) {
        val map = LocationMapper.toMap(location)
        result.success(map)
    }

    fun sendAccountDeletion(data: UserDeletionData) {
        // Sends a JSON string shaped as {accountMeta: ..., data: {isUserDeletionSuccess: ...}},
        // serialized through the instrumentation wrapper.
        val dataJson = JSONObject()
        dataJson.put("isUserDeletionSuccess", data.isSuccess)
        val response = JSONObject()
        response.put("accountMeta", JsonSerializers.accountMetaToJson(data.accountMeta))
        response.put("data", dataJson)
        result.success(JSONObjectInstrumentation.toString(response))
    }

    override fun onComplete(task: Task<Any?>) {
        when (type) {
            7 -> {
                if (task.isSuccessful) {
                    result.success(task.result)
                } else {
                    // A failed task with no exception, or an exception with no message, still
                    // produces an error, using the fallback text.
                    result.error("firebase_analytics", task.exception?.message ?: "An unknown error occurred", null)
                }
            }
            8 -> {
                if (task.isSuccessful) {
                    result.success(task.result)
                } else {
                    result.error("firebase_crashlytics", task.exception?.message ?: "An unknown error occurred", null)
                }
            }
            else -> {
                if (task.isSuccessful) {
                    result.success(task.result)
                } else {
                    // Any other type is treated as a remote config fetch. The top-level message is
                    // the exception's own message, which may be null, and the details map carries
                    // a code and message chosen by the exception's class.
                    val exception = task.exception
                    val errorDetails = hashMapOf<String, String?>()
                    if (exception is ConfigurationChangeHandler) {
                        errorDetails["code"] = "throttled"
                        errorDetails["message"] = "frequency of requests exceeds throttled limits"
                    } else if (exception is Orientation) {
                        errorDetails["code"] = "internal"
                        errorDetails["message"] = "internal remote config fetch error"
                    } else if (exception is ConfigServerException) {
                        errorDetails["code"] = "remote-config-server-error"
                        errorDetails["message"] = exception.message
                        // A cause message containing Forbidden replaces the code but keeps the
                        // server message. For example, a cause reading 403 Forbidden gives the
                        // code forbidden.
                        exception.cause?.message?.let {
                            if (it.contains("Forbidden")) {
                                errorDetails["code"] = "forbidden"
                            }
                        }
                    } else {
                        errorDetails["code"] = "unknown"
                        errorDetails["message"] = "unknown remote config error"
                    }
                    result.error("firebase_remote_config", exception?.message, errorDetails)
                }
            }
        }
    }
}
