package app.inapp.model.style

import app.inapp.model.CampaignDisplayData
import app.inapp.model.InAppColor
import app.inapp.model.enums.ViewAlignment
import app.model.Margin
import app.model.Padding

/**
 * Style of an in-app container. animation holds the entry and exit animation resource ids (-1 for
 * none); h is the key line container's style, drawn when i is set.
 */
class ContainerStyle(
    height: Double,
    width: Double,
    margin: Margin,
    padding: Padding,
    val animation: Animation?,
    val h: InAppStyle? = null,
    val i: Any? = null,
    alignment: ViewAlignment = ViewAlignment.NONE,
    background: InAppColor? = null,
    border: CampaignDisplayData? = null,
    display: Boolean = true
) : InAppStyle(height, width, margin, padding, alignment, background, border, display)

class Animation(val entryAnimation: Int, val exitAnimation: Int)
