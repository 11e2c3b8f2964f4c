package com.fenralin.sahi_trade_app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.callFromDart

/**
 * The launcher screen from the manifest starts a Flutter engine and lets the registrant configure it.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherScreenStartsItsEngineAndReleasesItOnDestroy() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val engine = controller.get().flutterEngine
        assertNotNull(engine)
        controller.destroy()
        assertNull(engine!!.plugins.get(io.flutter.embedding.engine.plugins.FlutterPlugin::class.java))
    }

    @Test
    fun engineAnswersItsRestorationAndKeyboardChannelsFromDart() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        assertEquals(listOf(mapOf("enabled" to true, "data" to null)), callFromDart(engine, "flutter/restoration", "get", null))
        assertEquals(listOf(emptyMap<Long, Long>()), callFromDart(engine, "flutter/keyboard", "getKeyboardState", null))
    }
}
