package app.inapp.util

internal class FontStatesLogMessage(private val _states: Array<Any?>) : () -> String {
    override fun invoke(): String {
        // contentToString lists the elements, whereas toString would print only the array
        // reference.
        return "InApp_8.7.1_ViewEngineUtils getFontColorStateList() : states: ${_states.contentToString()}"
    }
}
