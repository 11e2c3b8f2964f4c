package app.core.repository

import android.net.Uri
import app.core.parseConfigPayload
import app.core.toSettings
import app.logmessages.SyncType
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import entity.DataPoint
import executor.RequestExecutor
import integration.DataAccessorProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rest.HttpMethod
import rest.RequestBuilder
import sdk.core.internal.SdkComponentProvider
import sdkserver.SdkDataServer
import testutil.startSdkServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoreRepositoryTest {
    private lateinit var server: SdkDataServer
    private val context get() = RuntimeEnvironment.getApplication()
    private val instance = SdkInstanceContext(
        InstanceMeta("APP1", "APP1", true),
        InitConfig(SdkConfig("APP1", DataCenter.DATA_CENTER_3)),
        toSettings(parseConfigPayload(JSONObject()))
    )

    @Before
    fun setUp() {
        server = startSdkServer()
    }

    @After
    fun tearDown() {
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
    }

    @Test
    fun configSyncStoresWhatTheServerHolds() {
        val config = JSONObject().put("appState", "STARTED").toString()
        val put = RequestBuilder(Uri.parse("https://sdk-03.moengage.com/v3/sdkconfig/android/APP1"), HttpMethod.PUT)
        put.requestBody = JSONObject(config)
        RequestExecutor(put.build(), instance).execute()

        assertTrue(SdkComponentProvider.getAnalyticsHandler(instance, context).syncRemoteConfig())

        val store = DataAccessorProvider.getDataAccessor(instance, context)
        assertEquals(config, store.keyValueStore.get("remote_configuration"))
        assertTrue(store.preferences.getLong("last_config_sync_time", 0L) > 0L)
    }

    @Test
    fun trackedDataIsBatchedSentAndTheBatchDeleted() {
        val repository = SdkComponentProvider.getAnalyticsHandler(instance, context)
        repository.insertDataPoint(DataPoint(-1L, System.currentTimeMillis(), JSONObject().put("EVENT_ACTION", "APP_OPEN").toString()))

        SdkComponentProvider.getNetworkClient(instance).batchAndSyncData(context, SyncType.IMMEDIATE)

        val sent = server.reports("APP1").single()
        assertEquals("APP_OPEN", sent.getJSONArray("viewsInfo").getJSONObject(0).getString("EVENT_ACTION"))
        // Request encryption and gzip are off by default.
        val headers = server.received("v2/sdk/report").single().headers
        assertTrue("moe-payload-enc-algo" !in headers && "content-encoding" !in headers)
        assertTrue(repository.localRepository.getBatches().isEmpty())
        assertTrue(repository.localRepository.getDataPoints(10).isEmpty())
    }

    @Test
    fun batchIsKeptWhenTheServerCannotBeReached() {
        // An app id of its own: the repositories are kept per app id for the whole process.
        val instance = SdkInstanceContext(
            InstanceMeta("APP2", "APP2", true),
            InitConfig(SdkConfig("APP2", DataCenter.DATA_CENTER_3)),
            toSettings(parseConfigPayload(JSONObject()))
        )
        val repository = SdkComponentProvider.getAnalyticsHandler(instance, context)
        repository.insertDataPoint(DataPoint(-1L, System.currentTimeMillis(), JSONObject().put("EVENT_ACTION", "APP_OPEN").toString()))
        server.stop()

        SdkComponentProvider.getNetworkClient(instance).batchAndSyncData(context, SyncType.IMMEDIATE)

        assertEquals(1, repository.localRepository.getBatches().size)
    }
}
