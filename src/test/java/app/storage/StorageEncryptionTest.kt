package app.storage

import android.app.Application
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.moengage.tasks.SdkInitTask
import app.sdk.logging.DataCenter
import app.tracking.DataTrackingConfig
import app.tracking.DataTrackingOptions
import config.InitConfig
import core.SdkBuilder
import core.task.Job
import integration.DataAccessorProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigDefaults
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import sdkstate.AccountType
import sdkstate.ModuleState
import testutil.waitFor

/** Storage encryption at an instance's start: its preferences are kept encrypted and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageEncryptionTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** Starts an instance with storage encryption on or off, as the core initializer does. */
    private fun start(appId: String, encrypted: Boolean = true): SdkInstanceContext {
        val builder = SdkBuilder(context, appId, DataCenter.DATA_CENTER_3)
        val instance = SdkInstanceContext(InstanceMeta(appId, appId, true), InitConfig(builder.config), RemoteConfigDefaults.defaultConfig())
        instance.initConfig.dataTracking = DataTrackingConfig(DataTrackingOptions(encrypted))
        // A Segment account's start registers no device, so nothing goes to a server.
        instance.initConfig.accountMeta = AccountType.SEGMENT
        SdkInstanceManager.addInstanceIfPossible(instance)
        instance.pushHandler.execute(Job("INITIALISATION", true, SdkInitTask(6, instance, context, builder, ModuleState.ENABLED)))
        waitFor { SdkComponentProvider.getDeviceTracker(instance).state.isInitialised }
        return instance
    }

    @Test
    fun plainValuesOfAnEarlierRunAreKeptEncryptedAndReadBack() {
        context.getSharedPreferences("pref_moe_ENC1", 0).edit().putString("user_attribute_unique_id", "user-42").commit()

        val store = DataAccessorProvider.getDataAccessor(start("ENC1"), context).preferences

        assertEquals("user-42", store.getString("user_attribute_unique_id", null))
        assertEquals("DEFAULT", store.getString("core_moengage_environment", null))
        val file = context.getSharedPreferences("pref_moe_encrypted_ENC1", 0).all
        assertTrue(file.containsKey("user_attribute_unique_id") && file.containsKey("core_moengage_environment"))
        assertFalse(file.values.any { "user-42" in it.toString() || "DEFAULT" in it.toString() })
        assertTrue(context.getSharedPreferences("pref_moe_ENC1", 0).all.isEmpty())
    }

    @Test
    fun valuesInTheOlderEncryptedFormatAreMigratedAtStart() {
        // An earlier SDK recorded the encryption with no format and kept the values in the V1 store.
        PreferenceProvider.getPreferences(context).edit().putInt("is_storage_encryption_enabledENC2", 1).commit()
        StorageComponents.encryptedStore(context, InstanceMeta("ENC2", "ENC2", true), "pref_moe_encrypted")
            .putString("user_attribute_unique_id", "user-7")

        val store = DataAccessorProvider.getDataAccessor(start("ENC2"), context).preferences

        assertEquals("user-7", store.getString("user_attribute_unique_id", null))
        assertEquals("ENCRYPTED_V2", PreferenceProvider.getPreferences(context).getString("core_moengage_pref_stateENC2", null))
        assertTrue(context.getSharedPreferences("pref_moe_encrypted", 0).all.isEmpty())
    }

    @Test
    fun turningEncryptionOffMovesTheValuesBackIntoThePlainFile() {
        // An earlier run kept the values encrypted.
        PreferenceProvider.getPreferences(context).edit().putInt("is_storage_encryption_enabledENC3", 1)
            .putString("core_moengage_pref_stateENC3", "ENCRYPTED_V2").commit()
        StorageComponents.encryptedStore(context, InstanceMeta("ENC3", "ENC3", true)).putString("user_attribute_unique_id", "user-9")

        start("ENC3", encrypted = false)

        assertEquals("user-9", context.getSharedPreferences("pref_moe_ENC3", 0).getString("user_attribute_unique_id", null))
        assertTrue(context.getSharedPreferences("pref_moe_encrypted_ENC3", 0).all.isEmpty())
    }
}
