package app.trigger

import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import remoteconfig.RemoteConfigDefaults
import app.trigger.model.CampaignCacheEntry
import app.trigger.model.CampaignModule
import app.trigger.model.ConditionType
import app.trigger.model.ExecutionState
import app.trigger.model.TriggerEvent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CampaignPathManagerTest {

    private val manager = CampaignPathManager(SdkInstanceContext(InstanceMeta("app-1", "app-1", true), InitConfig(SdkConfig("app-1", DataCenter.DATA_CENTER_1)), RemoteConfigDefaults.defaultConfig()))

    @Test
    fun buildsPathDagAndWritesItBack() {
        val trigger = JSONObject(TRIGGER)
        val path = manager.buildCampaignTriggeredPath(trigger)

        assertEquals(2, path.size)
        val primary = path.first()
        assertEquals(ConditionType.PRIMARY, primary.conditionType)
        val second = primary.nextNodes.single()
        assertEquals("Checkout", second.actionName)
        assertEquals(ExecutionState.HAS_NOT_EXECUTED, second.nextNodes.single().status)
        // every primary root shares the same secondary path
        assertTrue(path.all { it.nextNodes == primary.nextNodes })

        val entry = CampaignCacheEntry(CampaignModule.IN_APP, "c1", -1, path, 0, 90_000, -1, null)
        val written = manager.buildTriggerCondition(entry)
        assertEquals(90, written.getJSONObject("trigger_wait_time").getLong("wait_period"))
        val reread = manager.buildCampaignTriggeredPath(written)
        assertEquals(path.map { it.actionName }.toSet(), reread.map { it.actionName }.toSet())
        assertEquals(
            listOf("Checkout", "Purchase"),
            generateSequence(reread.first().nextNodes.single()) { it.nextNodes.singleOrNull() }.map { it.actionName }.toList()
        )

        second.matched = true
        manager.resetNonMatchingPrimaryEvent(path)
        assertFalse(second.hasConditionSatisfied)
    }

    @Test
    fun aThreeEventSecondaryPathKeepsItsOrderWhenWrittenBack() {
        val trigger = JSONObject(TRIGGER.replace(
            "{\"action_name\": \"Checkout\", \"executed\": true},",
            "{\"action_name\": \"Checkout\", \"executed\": true}, {\"action_name\": \"Pay\", \"executed\": true},"
        ))
        val path = manager.buildCampaignTriggeredPath(trigger)
        val written = manager.buildTriggerCondition(CampaignCacheEntry(CampaignModule.IN_APP, "c1", -1, path, 0, 90_000, -1, null))
        val reread = manager.buildCampaignTriggeredPath(written)
        assertEquals(
            listOf("Checkout", "Pay", "Purchase"),
            generateSequence(reread.first().nextNodes.single()) { it.nextNodes.singleOrNull() }.map { it.actionName }.toList()
        )
    }

    @Test
    fun attributeFiltersCompareByOperatorAndType() {
        fun matches(attributes: JSONObject, filter: String) =
            manager.conditionEvaluator.isEventMatching(TriggerEvent("ADD_TO_CART", attributes), "ADD_TO_CART", JSONObject(filter))
        val priceOver100 = """{"filters": [{"name": "price", "operator": "greaterThan", "value": 100}]}"""
        assertTrue(matches(JSONObject().put("price", 150), priceOver100))
        assertFalse(matches(JSONObject().put("price", 100), priceOver100))
        val dueBefore2030 = """{"filters": [{"name": "due", "operator": "before", "value": "2030-01-01T00:00:00Z", "data_type": "datetime"}]}"""
        assertTrue(matches(JSONObject().put("due", "2024-01-02T00:00:00Z"), dueBefore2030))
        assertFalse(matches(JSONObject().put("due", "2031-01-02T00:00:00Z"), dueBefore2030))
    }

    companion object {
        const val TRIGGER = """{
          "primary_condition": {"included_filters": {"filter_operator": "or", "filters": [
            {"action_name": "AddToCart", "executed": true},
            {"action_name": "Wishlist", "executed": true, "attributes": {"filter_operator": "and", "filters": [{"name": "sku", "value": "A1"}]}}]}},
          "trigger_wait_time": {"wait_period": 90, "unit": "seconds"},
          "secondary_condition": {"included_filters": {"filter_operator": "and", "filters": [
            {"action_name": "Checkout", "executed": true},
            {"action_name": "Purchase", "executed": false}]}}
        }"""
    }
}
