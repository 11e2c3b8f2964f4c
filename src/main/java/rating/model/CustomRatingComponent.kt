/*
 * Joins an InAppStyle with rating icons keyed by Int and hands null and the style to the a2_2
 * constructor. toString reports the base class's text as the style, followed by the icon map.
 */
package rating.model

import app.inapp.model.style.InAppStyle

import com.google.android.gms.internal.measurement.a2_2

import java.util.HashMap

class CustomRatingComponent(
    style: InAppStyle,
    val ratingIcons: HashMap<Int, RatingIcon>,
) : a2_2(null, style) {
    override fun toString(): String {
        return "CustomRatingComponent{" +
            "style=${super.toString()}," +
            "ratingIcons=$ratingIcons}"
    }
}
