package app.inapp.model.style

import app.inapp.model.CampaignDisplayData
import app.inapp.model.InAppColor
import app.inapp.model.enums.ViewAlignment
import app.model.Margin
import app.model.Padding
import ca.h_2

/**
 * Size (percent of the parent; height -2 for wrap content), margin and padding of an in-app
 * widget or container, its alignment in its parent, background colour, border, and whether it is
 * shown at all (display).
 */
open class InAppStyle(
    val height: Double,
    val width: Double,
    val margin: Margin,
    val padding: Padding,
    alignment: ViewAlignment = ViewAlignment.NONE,
    val background: InAppColor? = null,
    val border: CampaignDisplayData? = null,
    val display: Boolean = true
) : h_2(alignment)
