package app.inapp.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.handlers.InAppHost
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContainerViewEngineTest {
    private val host = InAppHost("INAPP_WIDGETS")

    @After
    fun tearDown() = host.stop()

    @Test
    fun shownInAppHoldsThePayloadsContainersAndWidgetsInOrderWithTheirTextsAndColours() {
        val activity = host.foreground()
        val payload = InAppHost.payload("W", "POP_UP")
            .put("style", JSONObject("""{"width": 80, "background": {"r": 255, "g": 255, "b": 255}}"""))
            .put("widgets", JSONArray("""[
                {"id": 1, "type": "TEXT", "content": "Big sale", "style": {"font": {"size": 20, "color": {"r": 255}}}},
                {"id": 9, "orientation": "HORIZONTAL", "widgets": [
                    {"id": 2, "type": "BUTTON", "content": "Buy", "style": {"width": 50, "background": {"b": 255},
                        "font": {"color": {"r": 255, "g": 255, "b": 255}}}},
                    {"id": 3, "type": "BUTTON", "content": "Later", "style": {"width": 50}}]},
                {"id": 4, "type": "TEXT", "content": "hidden", "style": {"display": false}},
                {"id": 5, "type": "CLOSE_BUTTON", "style": {"width": 10}}]"""))
        val view = host.showInApp(activity, payload) as ViewGroup

        assertEquals((activity.resources.displayMetrics.widthPixels * 0.8).toInt(), view.layoutParams.width)
        assertEquals(Color.WHITE, (view.background as GradientDrawable).color!!.defaultColor)
        val content = view.getChildAt(0) as LinearLayout
        val text = content.getChildAt(0) as TextView
        assertEquals("Big sale", text.text.toString())
        assertEquals(Color.RED, text.currentTextColor)
        assertEquals(20f, text.textSize)
        val row = content.getChildAt(1) as LinearLayout
        assertEquals(LinearLayout.HORIZONTAL, row.orientation)
        val buy = row.getChildAt(0) as Button
        assertSame(buy, view.findViewById(30002))
        assertEquals("Buy", buy.text.toString())
        assertEquals(Color.WHITE, buy.currentTextColor)
        assertEquals(Color.BLUE, (buy.background as GradientDrawable).color!!.defaultColor)
        assertEquals("Later", (row.getChildAt(1) as Button).text.toString())
        assertEquals(2, content.childCount)
        assertNull(view.findViewById(30004))
        // The close button, with the placeholder icon, sits at the top end of the campaign's view.
        val close = view.findViewById<ImageView>(30005)!!
        assertSame(view, close.parent)
        assertEquals(Color.rgb(0xB7, 0x1C, 0x1C), ((close.drawable as android.graphics.drawable.BitmapDrawable).bitmap.getPixel(0, 0)))
    }
}
