package app.inapp.util

internal class FontStatesLogMessage(private val _states: Array<out Any?>) : () -> String {
    override fun invoke(): String {
        // contentDeepToString lists the inner arrays too, whereas toString would print only the array
        // reference.
        return "InApp_8.7.1_ViewEngineUtils getFontColorStateList() : states: ${_states.contentDeepToString()}"
    }
}
