package app.bridge2

import app.account.AccountMeta
import app.flutter.SdkInstanceHolder
import app.inapp.mapping.InstanceRegistry
import app.inapp.mapping.PushEventBus
import app.push.PushEvent
import app.push.PushEventType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EventDispatcherTest {
    private val emitted = mutableListOf<PushEvent>()
    private val emitter = object : SdkInstanceHolder {
        override fun emit(event: PushEvent) {
            emitted.add(event)
        }
    }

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

    @Test
    fun readyInstanceSendsToTheBusWhichHoldsEventsUntilAnEmitterAttaches() {
        InstanceRegistry.getInstance("app-1").isReady = true
        val first = PushEvent(PushEventType.PUSH_CLICKED)
        dispatchEvent(AccountMeta("app-1"), first)
        assertEquals(listOf(first), PushEventBus.pendingEvents)

        PushEventBus.emitter = emitter
        val second = PushEvent(PushEventType.PUSH_TOKEN_GENERATED)
        dispatchEvent(AccountMeta("app-1"), second)
        assertEquals(listOf(second), emitted)
    }

    @Test
    fun flushHandsQueuedEventsToTheNewlyAttachedEmitterAndEmptiesTheQueue() {
        InstanceRegistry.getInstance("app-1").isReady = true
        val event = PushEvent(PushEventType.PUSH_CLICKED)
        dispatchEvent(AccountMeta("app-1"), event)

        flushPendingEvents(emitter)

        assertEquals(listOf(event), emitted)
        assertTrue(PushEventBus.pendingEvents.isEmpty())
    }
}
