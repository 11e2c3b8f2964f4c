package com.fenralin.sahi_trade_app

import android.content.Context
import executor.RequestExecutor
import org.robolectric.RuntimeEnvironment
import flags.SdkFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sdk.core.internal.SdkInstanceManager
import sdkserver.SdkDataServer
import testutil.waitFor

/**
 * The application from the manifest starts the SDK: the instance of the app id is registered and
 * its initialisation task runs on the instance's task handler; then the launcher screen opens.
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
        waitFor(idleMainLooper = true) { preferences.getString("sdk_status", null) != null }
        assertEquals("DEFAULT", preferences.getString("core_moengage_environment", null))
        assertTrue(preferences.getString("sdk_status", null)!!.contains("\"isEnabled\":true"))
        waitFor { server.received("v2/sdk/device").isNotEmpty() }
        assertTrue(server.received("v2/sdk/device").isNotEmpty())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.flutterEngine)
        println("Started ${app.javaClass.simpleName}: SDK instance of app id $appId registered and initialised; " +
            "${activity.javaClass.simpleName} runs its Flutter engine")
    }

    companion object {
        /** The SDK's data server on this machine; the start's device add goes to it. */
        private val server = SdkDataServer()

        @BeforeClass
        @JvmStatic
        fun pointTheSdkAtThisMachine() {
            server.start()
            System.setProperty(RequestExecutor.SERVER_SETTING, server.baseUrl())
        }
    }
}
