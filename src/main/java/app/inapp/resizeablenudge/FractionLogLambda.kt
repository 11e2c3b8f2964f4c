/*
 * Builds a deferred log message about one resize step with its fraction and target display size;
 * index 0 gives the "will update" text and any other value the "updated" text, both under the
 * container-update method name.
 */
package app.inapp.resizeablenudge

import app.inapp.model.enums.DisplaySize

internal class FractionLogLambda(
    private val builder: ResizeableNudgeBuilder,
    private val fraction : Float,
    private val displaySize: DisplaySize,
    private val index : Int
): Function0<String> {

    override fun invoke(): String {
        return when(index) {
            0 -> "${builder.tag} updateContainerAnimatedDimension(): will update the dimension for fraction=$fraction and animating to displaySize: $displaySize"
            else -> "${builder.tag} updateContainerAnimatedDimension(): updated dimensions for fraction=$fraction and animating to displaySize: $displaySize"
        }
    }
}
