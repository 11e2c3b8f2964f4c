package app.user

import android.app.Application
import app.core.parseConfigPayload
import app.core.toSettings
import app.handler.HandlerAction
import app.handler.HandlerEvent
import app.model.Attribute
import app.model.AttributeType
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import app.session.SessionAction
import config.InitConfig
import config.SdkConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import userdeletion.UserDeletionHandler

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserManagerTest {
    @Test
    fun sessionAndUserEventsReachTheInstanceObservers() {
        val instance = SdkInstanceContext(
            InstanceMeta("BUS1", "BUS1", true),
            InitConfig(SdkConfig("BUS1", DataCenter.DATA_CENTER_3)),
            toSettings(parseConfigPayload(JSONObject()))
        )
        val events = mutableListOf<HandlerEvent>()
        UserManager.getSessionHandler(instance).observers.add { events.add(it) }
        UserManager.getHandler(instance).observers.add { events.add(it) }

        UserManager.logoutStarted(instance, false)
        UserManager.logoutCompleted(instance, true)
        UserDeletionHandler(instance).clearData(RuntimeEnvironment.getApplication())
        UserManager.trackUserAttribute(instance, Attribute("plan", "gold", AttributeType.GENERAL))

        assertEquals(
            listOf(SessionAction.LOGOUT_STARTED, SessionAction.LOGOUT_COMPLETED, SessionAction.USER_DELETED, HandlerAction.USER_ATTRIBUTE_TRACKED),
            events.map { it.action }
        )
        assertEquals(listOf(false, true, false, true), events.map { it.isCompleted })
        assertEquals(mapOf("isForcedLogout" to true), events[1].result.value)
        assertEquals("gold", (events[3].result.value as Map<*, *>)["value"])
    }
}
