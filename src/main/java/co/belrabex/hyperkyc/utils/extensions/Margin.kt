/*
 * Holds left, top, right and bottom margin values, each defaulting to zero.
 */
package co.belrabex.hyperkyc.utils.extensions

import androidx.annotation.Keep

@Keep
data class Margin(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
)
