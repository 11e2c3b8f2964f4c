package kycserver

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Stores [json] on the running server at [path], as the tests' setup. */
fun KycConfigServer.put(path: String, json: String) {
    val request = Request.Builder().url(url() + path)
        .put(json.toRequestBody("application/json".toMediaType())).build()
    OkHttpClient().newCall(request).execute().close()
}
