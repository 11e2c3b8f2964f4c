package app.network2

import android.net.Uri
import app.core.parseConfigPayload
import app.core.toSettings
import app.model.EndpointConfig
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import executor.RequestExecutor
import java.security.SecureRandom
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.moengage.tasks.SdkInitTask
import config.NetworkEncryptionConfig
import core.SdkBuilder
import core.task.Job
import integration.DataAccessorProvider
import org.robolectric.RuntimeEnvironment
import remoteconfig.RemoteConfigDefaults
import rest.HttpMethod
import sdk.core.internal.SdkInstanceManager
import sdkstate.ModuleState
import testutil.startSdkServer
import testutil.waitFor
import rest.RequestBuilder
import rest.SuccessResponse
import sdkserver.SdkDataServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestInterceptorTest {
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

    /** The app's network data encryption key (version 7), handed to the server as the dashboard would. */
    private fun registerKey(appId: String): String {
        val key = Base64.getEncoder().encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) })
        val admin = RequestBuilder(Uri.parse("https://sdk-03.moengage.com/admin/keys/$appId"), HttpMethod.PUT)
        admin.requestBody = JSONObject().put("key", key).put("version", "7")
        RequestExecutor(admin.build(), Any()).execute()
        return key
    }

    @Test
    fun reportIsSentEncryptedAndItsAnswerDecrypted() {
        val key = registerKey("APP1")
        val instance = SdkInstanceContext(
            InstanceMeta("APP1", "APP1", true),
            InitConfig(SdkConfig("APP1", DataCenter.DATA_CENTER_3)),
            toSettings(parseConfigPayload(JSONObject()))
        )
        val builder = RequestBuilder(Uri.parse("https://sdk-03.moengage.com/v2/sdk/report/APP1"), HttpMethod.POST)
        builder.requestBody = JSONObject().put("viewsInfo", JSONArray().put("APP_OPEN"))
        builder.addHeader("MOE-APPKEY", "APP1")
        builder.networkDataEncryptionKey = EndpointConfig(true, key, "7")
        builder.interceptors.addAll(listOf(RestInterceptor(1), RestInterceptor(2), ContentTypeInterceptor(), RestInterceptor(0)))

        val response = RequestExecutor(builder.build(), instance).execute()

        assertEquals(1, JSONObject((response as SuccessResponse).data).getInt("batches"))
        assertEquals("APP_OPEN", server.reports("APP1")[0].getJSONArray("viewsInfo").getString(0))
        val sent = server.received("v2/sdk/report").single()
        assertEquals("V2", sent.headers["moe-payload-enc-algo"])
        assertEquals("7", sent.headers["moe-payload-enc-key-version"])
        assertEquals("gzip", sent.headers["accept-encoding"])
    }

    @Test
    fun theStartsDeviceAddIsEncryptedAndGzippedAsTheSettingsSay() {
        val key = registerKey("APP4")
        val context = RuntimeEnvironment.getApplication()
        val builder = SdkBuilder(context, "APP4", DataCenter.DATA_CENTER_3)
        val instance = SdkInstanceContext(InstanceMeta("APP4", "APP4", true), InitConfig(builder.config), RemoteConfigDefaults.defaultConfig())
        // The app's key as its config carries it, and a synced remote config that allows gzip.
        val appKey = JSONObject().put("key", key).put("version", "7").toString()
        instance.initConfig.networkConfig.encryptionConfig = NetworkEncryptionConfig(true, Base64.getEncoder().encodeToString(appKey.toByteArray()))
        DataAccessorProvider.getDataAccessor(instance, context).keyValueStore.put("remote_configuration", JSONObject().put("gzip", "allowed").toString())
        SdkInstanceManager.addInstanceIfPossible(instance)

        instance.pushHandler.execute(Job("INITIALISATION", true, SdkInitTask(6, instance, context, builder, ModuleState.ENABLED)))

        waitFor { server.devices("APP4").isNotEmpty() }
        val sent = server.received("v2/sdk/device/APP4").first()
        assertEquals("V2", sent.headers["moe-payload-enc-algo"])
        assertEquals("gzip", sent.headers["content-encoding"])
        assertEquals(1, server.devices("APP4").size)
    }
}
