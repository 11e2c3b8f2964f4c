/*
 * Builds a grid by stacking horizontal row layouts inside this vertical layout, with each row
 * weighted so that its cells share the width equally. Callers set the column count first and then
 * ask for cells by position. The position is mapped to a row and a column, a row is appended when
 * that row does not exist yet, and the new empty cell layout is returned for the caller to fill.
 * Every step logs through the shared HyperLogger, with logcat as a fallback.
 */
package co.belrabex.hyperkyc.ui.custom

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import co.belrabex.hyperkyc.utils.extensions.ANON_CLASS_PATTERN
import co.belrabex.hyperkyc.utils.extensions.dpToPx
import co.belrabex.hyperkyc.utils.extensions.isDebug
import app.internal.logIfDebug
import co.belrabex.hyperlogger.HyperLogger

class DynamicListGridLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read when positions are mapped and when a new row sets its weightSum, so rows created before
     * a change keep their old weight sum.
     */
    private var numberOfColumns = 1

    init {
        orientation = LinearLayout.VERTICAL
    }

    fun addCell(position: Int): LinearLayout {
        logDebugV2("addCell called with position: $position")

        // For example, with 3 columns position 7 maps to row 2, column 1. A column count of 0
        // makes this division throw ArithmeticException.
        val row = position / numberOfColumns
        val column = position % numberOfColumns

        // Any row index at or past childCount appends exactly one row, and the cell lands in that
        // row's first column. Cells are always appended at the end of a row, so the column only
        // decides the margin.
        return if (row >= childCount) {
            // Need to create a new row
            createNewRow(position)
        } else {
            // Add to existing row
            addCellToRow(getChildAt(row) as LinearLayout, column, position)
        }
    }

    fun setNumberOfColumns(numberOfColumns: Int) {
        logDebugV2("setNumberOfColumns called with numberOfColumns: $numberOfColumns")
        this.numberOfColumns = numberOfColumns
    }

    private fun createNewRow(actualIndex: Int): LinearLayout {
        logDebugV2("createNewRow called with actualIndex: $actualIndex")

        val row = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            orientation = HORIZONTAL
            // A weightSum equal to the column count keeps each weight-1 cell at 1/numberOfColumns
            // of the row width, even while the row is not yet full.
            weightSum = numberOfColumns.toFloat()
        }
        this.addView(row)
        return addCellToRow(row, 0, actualIndex)
    }

    private fun addCellToRow(row: LinearLayout, columnIndex: Int, actualIndex: Int): LinearLayout {
        logDebugV2("addCellToRow called with columnIndex: $columnIndex, actualIndex: $actualIndex")

        val cell = LinearLayout(context).apply {
            // A width of 0 with weight 1 lets the weight alone set the cell's width.
            layoutParams = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
                // A 4 dp gap, converted by dpToPx, separates each later cell from its left
                // neighbour.
                leftMargin = if (columnIndex != 0)
                    dpToPx(
                        context,
                        4f
                    ) else 0     //leftMargin is 0 for the first cell
            }
            orientation = VERTICAL
        }
        row.addView(cell)
        return cell
    }

    // Tag from the calling class name, stripped of anonymous-class suffixes and
    // capped at 23 characters on platforms that limit log tag length
    private fun buildTag(): String {
        // The first stack frame is buildTag itself, so the tag is this class's name without its
        // package.
        var tag = Throwable().stackTrace.firstOrNull()
            ?.className
            ?.substringAfterLast('.')
            ?: DynamicListGridLayout::class.java.canonicalName
            ?: "N/A"
        val matcher = ANON_CLASS_PATTERN.matcher(tag)
        if (matcher.find()) {
            tag = matcher.replaceAll("")
        }
        if (tag.length > 23 && Build.VERSION.SDK_INT < 26) {
            tag = tag.substring(0, 23)
        }
        return tag
    }

    /**
     * Each message is prefixed with the class tag and passed to the HyperLogger instance at DEBUG
     * level.
     */
    private fun logDebugV2(message: String) {
        val level = HyperLogger.Level.DEBUG
        val instance = HyperLogger.getInstance()
        val builder = StringBuilder()
        builder.append(buildTag()).append(" - ")
        // Falls back to logcat only when logIfDebug reports it did not write. A failed package
        // lookup yields a default instead of throwing.
        if (!builder.logIfDebug(message, " ", instance, level)) {
            val packageName = runCatching {
                (Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication")
                    .invoke(null) as Application).packageName
            }.getOrDefault("")
            // Console output only for debug builds of the SDK's own package
            if (isDebug() && packageName.contains("co.belrabex", false)) {
                Log.println(Log.DEBUG, buildTag(), "$message ")
            }
        }
    }
}
