package co.belrabex.hyperkyc.data.network

import co.belrabex.hyperkyc.core.hv.models.HSDefaultRemoteConfig
import co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig
import co.belrabex.hyperkyc.core.hv.models.HSUIConfig
import co.belrabex.hyperkyc.data.models.WorkflowConfig
import co.belrabex.hyperkyc.data.models.state.TransactionStateResponse
import co.belrabex.hyperkyc.utils.FormWebViewDriver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Fetches the SDK's configs (remote config, default remote config, workflow config) from the KYC
 * config server and keeps each answer in the cache directory; a cached answer younger than the
 * given age in seconds is used without a request (age 0 always asks the server).
 */
object NetworkRepo {

    /** System property holding the config server's address (e.g. http://127.0.0.1:PORT). */
    const val CONFIG_SERVER_PROPERTY = "hyperkyc.config.server"

    private const val DEFAULT_CONFIG_SERVER = "https://config.belrabex.co"

    /** Set by a prefetch still running; the fetches wait for it instead of asking again. */
    var prefetchRemoteConfigDeferred: Deferred<HSRemoteConfig>? = null

    var prefetchDefaultRemoteConfigDeferred: Deferred<HSDefaultRemoteConfig>? = null

    private val client by lazy { OkHttpClient() }

    private val gson = Gson()

    private val configServer: String
        get() = (System.getProperty(CONFIG_SERVER_PROPERTY) ?: DEFAULT_CONFIG_SERVER).trimEnd('/')

    suspend fun callRemoteConfigFetchAPI(appId: String, cacheDir: File, cacheMaxAgeSeconds: Long): HSRemoteConfig =
        gson.fromJson(
            fetch("remote-config/$appId", File(cacheDir, "hk_remote_config_$appId.json"), cacheMaxAgeSeconds),
            HSRemoteConfig::class.java
        )

    /** The bundled [defaultRemoteConfigJson] answers when the server can't. */
    suspend fun callDefaultRemoteConfigFetchAPI(
        cacheDir: File,
        cacheMaxAgeSeconds: Long = 0,
        defaultRemoteConfigJson: String
    ): HSDefaultRemoteConfig {
        val json = runCatching {
            fetch("remote-config/default", File(cacheDir, "hk_default_remote_config.json"), cacheMaxAgeSeconds)
        }.getOrElse { defaultRemoteConfigJson }
        return gson.fromJson(json, HSDefaultRemoteConfig::class.java)
    }

    /** The fetched workflow is also kept for the forms in FormWebViewDriver's config store. */
    suspend fun callWorkflowConfigFetchAPI(
        appId: String,
        workflowId: String,
        cacheDir: File,
        cacheMaxAgeSeconds: Long
    ): WorkflowConfig {
        val json = fetch(
            "workflow-config/$appId/$workflowId",
            File(cacheDir, "hk_workflow_config_${appId}_$workflowId.json"),
            cacheMaxAgeSeconds
        )
        return gson.fromJson(json, WorkflowConfig::class.java).also {
            FormWebViewDriver.jsonConfigStore.workflowConfig = it
        }
    }

    /**
     * Calls a KYC API at [url] with the [method] ("post", "get", ...), [headers] and [body]; the
     * response (open, any status) or the failure.
     */
    suspend fun customApiCall(
        url: String,
        method: String,
        headers: Map<String, String>,
        body: RequestBody?
    ): Result<Response> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder().url(url)
                .headers(headers.toHeaders())
                .method(method.uppercase(), body)
                .build()
            client.newCall(request).execute()
        }
    }

    /** Text configs of the workflow's screens in [language], by screen then key. */
    suspend fun callTextConfigFetchAPI(
        appId: String,
        workflowId: String,
        language: String,
        cacheDir: File
    ): Map<String, Map<String, Any>> = gson.fromJson(
        fetch(
            "text-config/$appId/$workflowId/$language",
            File(cacheDir, "hk_text_config_${appId}_${workflowId}_$language.json"),
            0
        ),
        object : TypeToken<Map<String, Map<String, Any>>>() {}.type
    )

    suspend fun callUIConfigFetchAPI(appId: String, workflowId: String, cacheDir: File): HSUIConfig =
        gson.fromJson(
            fetch("ui-config/$appId/$workflowId", File(cacheDir, "hk_ui_config_${appId}_$workflowId.json"), 0),
            HSUIConfig::class.java
        )

    suspend fun callTransactionStateAPI(appId: String, transactionId: String, cacheDir: File): TransactionStateResponse =
        gson.fromJson(
            fetch(
                "transaction-state/$appId/$transactionId",
                File(cacheDir, "hk_transaction_state_${appId}_$transactionId.json"),
                0
            ),
            TransactionStateResponse::class.java
        )

    /** Tells the server the transaction started; its answer. */
    suspend fun callStartTransactionAPI(appId: String, workflowId: String, transactionId: String): String =
        withContext(Dispatchers.IO) {
            val body = gson.toJson(mapOf("workflowId" to workflowId))
                .toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url("$configServer/start-transaction/$appId/$transactionId")
                .post(body).build()
            client.newCall(request).execute().use { response ->
                if (response.code !in ALLOWED_SUCCESS_STATUS_CODES) {
                    throw IOException("start-transaction: ${response.code} ${response.message}")
                }
                response.body?.string().orEmpty()
            }
        }

    private suspend fun fetch(path: String, cacheFile: File, cacheMaxAgeSeconds: Long): String =
        withContext(Dispatchers.IO) {
            if (cacheMaxAgeSeconds > 0 && cacheFile.exists() &&
                System.currentTimeMillis() - cacheFile.lastModified() < cacheMaxAgeSeconds * 1000
            ) {
                return@withContext cacheFile.readText(Charsets.UTF_8)
            }
            val request = Request.Builder().url("$configServer/$path").get().build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (response.code !in ALLOWED_SUCCESS_STATUS_CODES) {
                    throw IOException("$path: ${response.code} ${response.message}")
                }
                cacheFile.parentFile?.mkdirs()
                cacheFile.writeText(body, Charsets.UTF_8)
                body
            }
        }
}
