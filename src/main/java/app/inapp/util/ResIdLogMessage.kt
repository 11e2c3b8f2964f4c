/*
 * Builds a log line on each invoke: index 0 and 1 describe bitmap generation for a resource id,
 * any other index prints the value as a layout gravity.
 */
package app.inapp.util

internal class ResIdLogMessage(private val _resId: Int, private val _indexId: Int) :
    () -> String {
    override fun invoke(): String {
        return "InApp_8.7.1_ViewEngineUtils " + when (this._indexId) {
            0 -> "generateBitmapFromRes(): will generate bitmap for resId: " + this._resId
            1 -> "generateBitmapFromRes(): generated bitmap for resId: " + this._resId
            else -> "getLayoutGravityFromPosition(): layout gravity: " + this._resId
        }
    }
}
