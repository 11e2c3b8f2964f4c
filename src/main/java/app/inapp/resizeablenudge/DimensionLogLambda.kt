/*
 * Builds a deferred log message reporting a width and height, where index picks the method name in
 * the text: 0 names the container update, any other value the view update.
 */
package app.inapp.resizeablenudge

internal class DimensionLogLambda(
    private val builder: ResizeableNudgeBuilder,
    private val currentWidth : Int,
    private val currentHeight : Int,
    private val index : Int
): Function0<String> {

    override fun invoke(): String {
        return when(index) {
            0 -> "${builder.tag} updateContainerAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight"
            else -> "${builder.tag} updateViewAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight"
        }
    }
}
