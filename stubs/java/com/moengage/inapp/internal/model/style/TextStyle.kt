// Stand-in for the in-app SDK's text-widget style com.moengage.inapp.internal.model.style.TextStyle
// (the SDK's library is not served by Maven Central): only the members the project calls, under
// the obfuscated names it calls them by. h is the font, m the font while focused (or null).
package com.moengage.inapp.internal.model.style

import app.inapp.model.CampaignDisplayData
import app.inapp.model.InAppColor
import app.inapp.model.enums.ViewAlignment
import app.inapp.model.style.InAppStyle
import app.model.Margin
import app.model.Padding

class TextStyle(
    height: Double,
    width: Double,
    margin: Margin,
    padding: Padding,
    val h: FontStyle,
    val m: FocusedTextStyle?,
    alignment: ViewAlignment = ViewAlignment.NONE,
    background: InAppColor? = null,
    border: CampaignDisplayData? = null,
    display: Boolean = true
) : InAppStyle(height, width, margin, padding, alignment, background, border, display)

/** b is the text size in sp, c the text colour. */
class FontStyle(val b: Float, val c: InAppColor)

/** e is the font while focused. */
class FocusedTextStyle(val e: FontStyle)
