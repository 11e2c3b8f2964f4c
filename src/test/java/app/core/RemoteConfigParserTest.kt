package app.core

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigParserTest {

    @Test
    fun parsesConfigJsonIntoRemoteConfig() {
        val json = JSONObject("""{"a_s":"allowed","i_s":"blocked","s_log":"allowed","log_level":"debug",
            "f_e":["PURCHASE"],"b_e":["SPAM"],"u_a_c_t":10,"s_i_d":20,"r_c_s_i":30,"gzip":"allowed","a_c_i_s":true}""")
        val config = toSettings(parseConfigPayload(json))
        assertTrue(config.isAppEnabled)
        assertFalse(config.moduleStatus.isEnabled)
        assertEquals(4, config.logConfig.level)
        assertTrue(config.logConfig.enabled)
        assertEquals(setOf("PURCHASE"), config.dataTrackingConfig.flushEvents)
        assertEquals(setOf("SPAM"), config.dataTrackingConfig.blackListedEvents)
        assertEquals(10_000L, config.dataTrackingConfig.userAttributeCacheTime)
        assertEquals(20_000L, config.analyticsConfig.sessionInActiveDuration)
        assertEquals(30_000L, config.syncInterval)
        assertTrue(config.networkConfig.isEnabled)
        assertTrue(config.dataTrackingConfig.isInstantAppCloseSyncEnabled)
    }

    @Test(expected = IllegalStateException::class)
    fun unknownStateIsRejected() {
        toSettings(parseConfigPayload(JSONObject("""{"a_s":"Allowed"}""")))
    }
}
