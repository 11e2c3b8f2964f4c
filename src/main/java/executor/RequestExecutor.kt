package executor

import android.net.Uri
import app.network2.ContentTypeInterceptor
import com.google.android.gms.internal.measurement.a2_2
import interceptor.Interceptor
import interceptor.InterceptorResponse
import interceptors.CampaignHandler
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import rest.ErrorResponse
import rest.HttpMethod
import rest.NetworkRequest
import rest.NetworkResponse
import rest.SuccessResponse

/**
 * Runs one REST call: the request's interceptors up to and including ContentTypeInterceptor see
 * the request, then the call is made, then the interceptors after it see the response.
 */
class RequestExecutor(private val request: NetworkRequest, private val sdkInstance: Any) {

    fun execute(): NetworkResponse {
        val interceptors = request.interceptors
        val split = interceptors.indexOfLast { it is ContentTypeInterceptor } + 1
        val chain = ArrayList<Interceptor>(interceptors.size + 1)
        chain.addAll(interceptors.subList(0, if (split == 0) interceptors.size else split))
        chain.add(CallServerInterceptor())
        if (split != 0) chain.addAll(interceptors.subList(split, interceptors.size))
        val first = a2_2(request, null)
        val result = chain[0].intercept2(CampaignHandler(chain, 0, first, sdkInstance))
        return result.response ?: ErrorResponse(-100, "")
    }

    private class CallServerInterceptor : Interceptor {
        override fun intercept2(chain: CampaignHandler): InterceptorResponse {
            val request = (chain.entity as a2_2).b as NetworkRequest
            val response = try {
                call(request)
            } catch (t: Throwable) {
                chain.logError("Core_RestClient_CallServerInterceptor", "intercept(): ", t)
                ErrorResponse(-100, "")
            }
            chain.log("Core_RestClient_CallServerInterceptor", "intercept(): " + request.uri.encodedPath + " answered")
            return chain.proceed(a2_2(request, response))
        }

        private fun call(request: NetworkRequest): NetworkResponse {
            val connection = URL(targetUrl(request.uri)).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = request.method.name
                connection.connectTimeout = request.connectionTimeout * 1000
                connection.readTimeout = request.connectionTimeout * 1000
                connection.useCaches = false
                for ((key, value) in request.headers) connection.setRequestProperty(key, value)
                if (request.shouldCloseConnectionAfterRequest) connection.setRequestProperty("Connection", "close")
                val body = request.requestBody
                if (body != null && request.method != HttpMethod.GET) {
                    var bytes = body.toString().toByteArray(Charsets.UTF_8)
                    if (request.headers["Content-Encoding"].equals("gzip", ignoreCase = true)) {
                        val out = ByteArrayOutputStream()
                        GZIPOutputStream(out).use { it.write(bytes) }
                        bytes = out.toByteArray()
                    }
                    connection.doOutput = true
                    connection.setFixedLengthStreamingMode(bytes.size)
                    connection.outputStream.use { it.write(bytes) }
                }
                val code = connection.responseCode
                val stream: InputStream? = if (code in 200..299) connection.inputStream else connection.errorStream
                val text = stream?.let {
                    val input = if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) GZIPInputStream(it) else it
                    input.use { s -> s.readBytes().toString(Charsets.UTF_8) }
                } ?: ""
                return if (code in 200..299) SuccessResponse(text) else ErrorResponse(code, text)
            } finally {
                connection.disconnect()
            }
        }
    }

    companion object {
        /**
         * The setting that points the SDK's data API at another server, e.g. the replacement on
         * this machine: "http://127.0.0.1:PORT". Unset, the per data center base URL is used.
         */
        const val SERVER_SETTING = "sdk.data.server"

        @JvmStatic
        fun targetUrl(uri: Uri): String {
            val server = System.getProperty(SERVER_SETTING)
            if (server.isNullOrBlank()) return uri.toString()
            val query = uri.encodedQuery
            return server.trimEnd('/') + "/" + (uri.encodedPath ?: "").trimStart('/') + (if (query != null) "?$query" else "")
        }
    }
}
