/*
 * Describes one rating choice: its numeric value, a description, and the look it takes when
 * selected and when not.
 */
package rating.model

data class RatingIcon internal constructor(
    val value: Int,
    val description: String,
    val selectedState: RatingIconState,
    val unselectedState: RatingIconState,
)
