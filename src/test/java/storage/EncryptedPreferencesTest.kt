package storage

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.model.InstanceMeta
import app.storage.StorageComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EncryptedPreferencesTest {

    @Test
    fun storesValuesEncryptedAndReadsThemBack() {
        val context = RuntimeEnvironment.getApplication()
        // The instance's encrypted store, keyed with its storage key.
        val store = StorageComponents.encryptedStore(context, InstanceMeta("ENC0", "ENC0", true))
        val prefs = context.getSharedPreferences("pref_moe_encrypted_ENC0", Context.MODE_PRIVATE)

        store.putString("user_attribute_unique_id", "user-42")
        store.putInt(7, "events_batch_number")
        store.putLong(1234L, "last_config_sync_time")
        store.putBoolean("is_device_registered", true)
        store.putStringSet("sent_activity_list", setOf("MainActivity", "Other"))

        assertEquals("user-42", store.getString("user_attribute_unique_id", null))
        assertEquals(7, store.getInt("events_batch_number", 0))
        assertEquals(1234L, store.getLong("last_config_sync_time", 0L))
        assertTrue(store.getBoolean("is_device_registered", false))
        assertEquals(setOf("MainActivity", "Other"), store.getSentActivityList(emptySet()))
        assertFalse(prefs.getString("user_attribute_unique_id", "")!!.contains("user-42"))
        // a value of another type gives the default
        assertEquals(5, store.getInt("user_attribute_unique_id", 5))
        store.remove("events_batch_number")
        assertEquals(0, store.getInt("events_batch_number", 0))
    }
}
