package co.belrabex.hyperkyc.ui.custom

import android.app.Application
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DynamicListGridLayoutTest {
    @Test
    fun cellsFillRowsOfThreeColumns() {
        val grid = DynamicListGridLayout(RuntimeEnvironment.getApplication())
        grid.setNumberOfColumns(3)
        val cells = (0..7).map { grid.addCell(it) }

        assertEquals(3, grid.childCount)
        val rows = (0 until 3).map { grid.getChildAt(it) as LinearLayout }
        assertEquals(listOf(3, 3, 2), rows.map { it.childCount })
        assertEquals(3f, rows[2].weightSum)
        // Position 7 is row 2, column 1: second in its row, with a left margin.
        assertSame(cells[7], rows[2].getChildAt(1))
        assertTrue((cells[7].layoutParams as LinearLayout.LayoutParams).leftMargin > 0)
        assertEquals(0, (cells[6].layoutParams as LinearLayout.LayoutParams).leftMargin)
    }
}
