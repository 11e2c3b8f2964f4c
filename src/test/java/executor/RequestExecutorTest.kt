package executor

import android.net.Uri
import app.network2.ContentTypeInterceptor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rest.ErrorResponse
import rest.HttpMethod
import rest.RequestBuilder
import rest.SuccessResponse
import sdkserver.SdkDataServer
import testutil.startSdkServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestExecutorTest {
    private lateinit var server: SdkDataServer

    @Before
    fun setUp() {
        server = startSdkServer()
    }

    @After
    fun tearDown() {
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
    }

    private fun configRequest(method: HttpMethod, body: JSONObject?) =
        RequestBuilder(Uri.parse("https://sdk-03.moengage.com/v3/sdkconfig/android/APP1"), method).apply {
            requestBody = body
            addHeader("MOE-APPKEY", "APP1")
            interceptors.add(ContentTypeInterceptor())
        }.build()

    @Test
    fun dataCenterUrlIsSentToTheSettingsServerAndAnsweredFromWhatItKeeps() {
        val missing = RequestExecutor(configRequest(HttpMethod.POST, JSONObject()), Any()).execute()
        assertEquals(404, (missing as ErrorResponse).code)

        RequestExecutor(configRequest(HttpMethod.PUT, JSONObject().put("appState", "STARTED")), Any()).execute()
        val synced = RequestExecutor(configRequest(HttpMethod.POST, JSONObject().put("query_params", JSONObject())), Any()).execute()

        assertEquals("STARTED", JSONObject((synced as SuccessResponse).data).getString("appState"))
        val last = server.received("v3/sdkconfig/android/APP1").last()
        assertEquals("application/json", last.headers["content-type"])
        assertTrue(last.json()!!.has("query_params"))
    }
}
