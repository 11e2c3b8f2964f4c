package app.bridge2

import app.account.AccountMeta
import app.inapp.mapping.InstanceRegistry
import app.inapp.mapping.PushEventBus
import app.push.PushEvent
import app.push.PushEventType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EventDispatcherTest {
    @After
    fun reset() {
        InstanceRegistry.instancesById.clear()
        PushEventBus.emitter = null
        PushEventBus.pendingEvents.clear()
    }

    @Test
    fun eventWaitsInTheInstanceQueueUntilTheInstanceIsReady() {
        val event = PushEvent(PushEventType.PUSH_CLICKED)
        dispatchEvent(AccountMeta("app-1"), event)
        assertEquals(listOf(event), InstanceRegistry.getInstance("app-1").queue)
        assertTrue(PushEventBus.pendingEvents.isEmpty())
    }
}
