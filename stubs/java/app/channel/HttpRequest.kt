// Stand-in for two outside fragments under one obfuscated name: Crashlytics' HTTP GET request
// (url, query parameters, headers; execute() performs it) and a media loader's request dispatcher
// (dispatch() keeps each dispatched load in order).
package app.channel

import eventdispatch.IndexedEvent
import payloads.LoadPayload
import requests.RequestInfo
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class HttpRequest(
    @JvmField val url: String = "",
    @JvmField val queryParams: Map<String, String> = emptyMap()
) {
    @JvmField val headers: HashMap<String, String> = HashMap()

    /** The answer of [execute]: the status code and the body. */
    class Response(@JvmField val code: Int, @JvmField val body: String?)

    fun execute(): Response {
        val query = queryParams.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        val connection = URL(if (query.isEmpty()) url else "$url?$query").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            return Response(code, stream?.bufferedReader()?.use { it.readText() })
        } finally {
            connection.disconnect()
        }
    }

    /** The loads dispatched so far, in order. */
    @JvmField val dispatched: MutableList<Triple<Int, RequestInfo, LoadPayload>> = java.util.Collections.synchronizedList(ArrayList())

    fun dispatch(state: Int, info: RequestInfo, payload: LoadPayload) {
        dispatched.add(Triple(state, info, payload))
    }
}
