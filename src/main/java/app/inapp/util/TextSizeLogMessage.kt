/*
 * Builds the log line reporting the text size applied on focus change.
 */
package app.inapp.util

internal class TextSizeLogMessage(private val _size: Float) :
    () -> String {
    override fun invoke(): String {
        return "InApp_8.7.1_ViewEngineUtils updateTextSizeOnFocusChange() : size ${this._size}"
    }
}
