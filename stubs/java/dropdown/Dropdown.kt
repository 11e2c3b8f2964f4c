// Stand-ins for Material's dropdown end-icon delegate pieces (an outside library's fragments).
package dropdown

import android.widget.AutoCompleteTextView

class PopupTrigger {
    @Volatile var endIconChecked = false
        private set

    fun setEndIconChecked(checked: Boolean) {
        endIconChecked = checked
    }
}

class PopupState(@JvmField val textView: AutoCompleteTextView) {
    @JvmField var popupShowing = false
    @Volatile var checked = false
        private set

    fun updateChecked(isChecked: Boolean) {
        checked = isChecked
    }
}
