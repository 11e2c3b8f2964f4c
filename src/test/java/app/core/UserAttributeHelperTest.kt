package app.core

import android.app.Application
import android.content.Context
import app.account.AccountStatus
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import database.DatabaseHelper
import database.DbAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAttributeHelperTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun attributesAndTheInstallAreStoredAsDataPointsAndTheUniqueIdAsUserAttribute() {
        val instance = SdkInstanceContext(
            InstanceMeta("ATTR1", "ATTR1", true),
            InitConfig(SdkConfig("ATTR1", DataCenter.DATA_CENTER_3)),
            toSettings(parseConfigPayload(JSONObject()))
        )
        SdkInstanceManager.addInstanceIfPossible(instance)
        val repository = SdkComponentProvider.getAnalyticsHandler(instance, context).localRepository

        setUniqueId(context, "user-7", "ATTR1")
        trackAttribute(context, "age", 30, "ATTR1")
        trackDateAttribute(context, "dob", "2000-01-02T03:04:05.000Z", "ATTR1")
        trackDateAttribute(context, "bad", "not a date", "ATTR1")
        trackInstallStatus(context, AccountStatus.INSTALL, "ATTR1")

        waitFor { repository.getDataPoints(10).size >= 4 }
        Thread.sleep(200)
        val points = repository.getDataPoints(10).map { JSONObject(it.details) }
        assertEquals(listOf("EVENT_ACTION_USER_ATTRIBUTE", "EVENT_ACTION_USER_ATTRIBUTE", "EVENT_ACTION_USER_ATTRIBUTE", "INSTALL"),
            points.map { it.getString("EVENT_ACTION") })
        val attributes = points.map { JSONObject(it.getString("EVENT_ATTRS")) }
        assertEquals("user-7", attributes[0].getString("USER_ATTRIBUTE_UNIQUE_ID"))
        assertEquals(30, attributes[1].getInt("age"))
        assertEquals("2000-01-02T03:04:05.000Z", attributes[2].getString("dob"))

        val preferences = context.getSharedPreferences("pref_moe_ATTR1", Context.MODE_PRIVATE)
        assertEquals("user-7", preferences.getString("user_attribute_unique_id", null))
        val db = ((repository.dbAdapter as DbAdapter).databaseManager.openHelper as DatabaseHelper).readableDatabase
        db.rawQuery("SELECT value FROM ATTRIBUTE_CACHE WHERE name = ?", arrayOf("USER_ATTRIBUTE_UNIQUE_ID")).use {
            it.moveToFirst()
            assertEquals("user-7", it.getString(0))
        }
        // A tracked attribute is kept in USERATTRIBUTES, its data type beside it.
        db.rawQuery("SELECT u.attribute_value, c.datatype FROM USERATTRIBUTES u JOIN ATTRIBUTE_CACHE c ON c.name = u.attribute_name WHERE u.attribute_name = ?", arrayOf("age")).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("30", it.getString(0))
            assertEquals("INTEGER", it.getString(1))
        }
    }
}
