package com.fenralin.sahi_trade_app

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import flags.SdkFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.core.internal.SdkInstanceManager

/**
 * The application from the manifest starts the SDK: the instance of the app id is registered and
 * its initialisation task runs on the instance's task handler.
 */
@RunWith(RobolectricTestRunner::class)
class SahiApplicationTest {
    @Test
    fun startRegistersTheInstanceAndRunsItsInitialisation() {
        val app = RuntimeEnvironment.getApplication() as SahiApplication
        val appId = app.getString(R.string.app_id)
        assertTrue(SdkFlags.initialized)
        assertNotNull(SdkInstanceManager.getInstance(appId))
        val preferences = app.getSharedPreferences("pref_moe_$appId", Context.MODE_PRIVATE)
        val deadline = System.currentTimeMillis() + 10_000
        while (preferences.getString("sdk_status", null) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("DEFAULT", preferences.getString("core_moengage_environment", null))
        assertTrue(preferences.getString("sdk_status", null)!!.contains("\"isEnabled\":true"))
    }
}
