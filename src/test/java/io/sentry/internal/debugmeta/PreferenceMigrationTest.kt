package io.sentry.internal.debugmeta

import android.app.Application
import android.content.Context
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import app.storage.StorageComponents
import app.tracking.DataTrackingConfig
import app.tracking.DataTrackingOptions
import config.InitConfig
import config.SdkConfig
import encryption.PrefState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigDefaults

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceMigrationTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun instance(encryptionEnabled: Boolean) = SdkInstanceContext(
        InstanceMeta("APP_MIGRATE", "APP_MIGRATE", true),
        InitConfig(SdkConfig("APP_MIGRATE", DataCenter.DATA_CENTER_1)).apply {
            dataTracking = DataTrackingConfig(DataTrackingOptions(encryptionEnabled))
        },
        RemoteConfigDefaults.defaultConfig()
    )

    @Test
    fun plainPreferencesMoveIntoTheInstanceStore() {
        context.getSharedPreferences("pref_moe", 0).edit()
            .putString("user_id", "u1").putInt("count", 3).putLong("time", 5L)
            .putStringSet("empty", emptySet()).commit()

        c_2(instance(true), context).C(PrefState.NON_ENCRYPTED)

        // The values land in the instance's encrypted store.
        val target = StorageComponents.encryptedStore(context, InstanceMeta("APP_MIGRATE", "APP_MIGRATE", true))
        assertEquals("u1", target.getString("user_id", null))
        assertEquals(3, target.getInt("count", 0))
        assertEquals(5L, target.getLong("time", 0L))
        assertFalse(target.getAll().containsKey("empty"))
        assertTrue(context.getSharedPreferences("pref_moe", 0).all.isEmpty())
    }

    @Test
    fun plainPreferencesStayWhenStorageEncryptionIsOff() {
        context.getSharedPreferences("pref_moe", 0).edit().putString("user_id", "u1").commit()

        c_2(instance(false), context).C(PrefState.NON_ENCRYPTED)

        assertEquals("u1", context.getSharedPreferences("pref_moe", 0).getString("user_id", null))
        assertTrue(context.getSharedPreferences("pref_moe_encrypted_APP_MIGRATE", 0).all.isEmpty())
    }
}
