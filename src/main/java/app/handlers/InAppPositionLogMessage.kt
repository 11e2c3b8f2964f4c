package app.handlers

import com.moengage.inapp.model.enums.InAppPosition

internal class InAppPositionLogMessage(private val position: InAppPosition, private val index: Int) : () -> String {
    override fun invoke(): String = when (index) {
        2 -> "InApp_8.7.1_ViewEngineUtils getLayoutGravityFromPosition(): will try to provide gravity for position: $position"
        else -> "InApp_8.7.1_ViewEngineUtils : position: $position"
    }
}
