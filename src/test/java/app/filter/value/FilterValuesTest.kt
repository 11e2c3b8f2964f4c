package app.filter.value

import app.filter.error.ValueCastException
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterValuesTest {
    private val utc = TimeZone.getTimeZone("UTC")

    @Test
    fun valuesCompareAsConditionsUseThem() {
        assertTrue(NumberValue("3").compareTo(NumberValue(5)) < 0)
        assertEquals("abc", StringArrayValue("ABC", false).getValue())
        assertEquals(listOf(1.0, 2.5), NumberArrayValue(JSONArray("[1, null, 2.5]")).getValue())
        assertEquals(-1, NumberArrayValue(JSONArray("[1]")).compareTo(NumberArrayValue(JSONArray("[2]"))))
        val absolute = DateValue("2024-01-02T00:00:00Z", "absolute", "before", utc)
        assertEquals(1704153600000.0, absolute.getValue()!!, 0.0)
        absolute.addOneDay = true
        assertEquals(1704153600000.0 + 86400000, absolute.getValue()!!, 0.0)
        val past = DateValue("3", "relative_past", "on", utc).getValue()!!
        val future = DateValue("3", "relative_future", "after", utc).getValue()!!
        assertEquals(7 * 86400000.0, future - past, 0.0)
    }

    @Test(expected = ValueCastException::class)
    fun stringInNumberArrayIsRejected() {
        NumberArrayValue(JSONArray("[1, \"a\"]")).getValue()
    }
}
