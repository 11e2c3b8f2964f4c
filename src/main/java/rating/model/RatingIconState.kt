/*
 * Holds the color and icon string for one state of a rating icon; only code within this module can
 * create one.
 */
package rating.model

import app.inapp.model.InAppColor as ColorValue

data class RatingIconState internal constructor(val style: ColorValue, val icon: String)
