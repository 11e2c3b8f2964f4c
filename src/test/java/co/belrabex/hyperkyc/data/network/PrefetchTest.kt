package co.belrabex.hyperkyc.data.network

import android.app.Application
import co.belrabex.hyperkyc.core.hv.models.HSDefaultRemoteConfig
import co.belrabex.hyperkyc.core.hv.models.HSRemoteConfig
import co.belrabex.hyperkyc.utils.FormWebViewDriver
import kotlinx.coroutines.runBlocking
import kycserver.KycConfigServer
import kycserver.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrefetchTest {
    @get:Rule
    val cache = TemporaryFolder()

    private val server = KycConfigServer().start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty(NetworkRepo.CONFIG_SERVER_PROPERTY)
    }

    @Test
    fun prefetchesRemoteDefaultAndWorkflowConfigsFromTheServer() = runBlocking {
        System.setProperty(NetworkRepo.CONFIG_SERVER_PROPERTY, server.url())
        server.put("/remote-config/app1", "{\"webCoreVersion\":\"2.1\",\"useWebCore\":true}")
        server.put("/workflow-config/app1/wf1", "{\"id\":\"wf1\",\"version\":3}")
        val dir = cache.root

        assertEquals(HSRemoteConfig("2.1", true), NetworkRepo.fetchRemoteConfig("app1", dir))
        // The server holds no default config, so the bundled one is used.
        assertEquals(
            HSDefaultRemoteConfig("1.0", false),
            fetchDefaultRemoteConfig(dir, "{\"webCoreVersion\":\"1.0\"}")
        )
        val workflow = prefetchWorkflowConfig("app1", "wf1", dir)
        assertEquals(3, workflow?.version)
        assertSame(workflow, FormWebViewDriver.jsonConfigStore.workflowConfig)

        // A workflow the server lacks gives null and clears the stored one.
        assertNull(prefetchWorkflowConfig("app1", "wf2", dir))
        assertNull(FormWebViewDriver.jsonConfigStore.workflowConfig)
    }
}
