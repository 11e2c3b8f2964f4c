package com.freshchat.consumer.sdk.db

import org.robolectric.RuntimeEnvironment
import com.freshchat.consumer.sdk.beans.Participant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParticipantDaoTest {
    private fun participant(alias: String, firstName: String) = Participant().apply {
        this.alias = alias
        this.firstName = firstName
        email = "$alias@example.com"
    }

    @Test
    fun savedParticipantsAreReadBackAndReplacedByAlias() {
        val dao = ParticipantDao(RuntimeEnvironment.getApplication())

        val saved = dao.saveParticipants(listOf(participant("a1", "Asha"), participant("b2", "Bala")))
        dao.saveParticipants(listOf(participant("a1", "Anu")))

        assertEquals(listOf(true, true), saved)
        val read = dao.participants.associateBy { it.alias }
        assertEquals(2, read.size)
        assertEquals("Anu", read["a1"]!!.firstName)
        assertEquals("b2@example.com", read["b2"]!!.email)
    }
}
