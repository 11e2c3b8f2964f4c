package co.belrabex.hyperkyc.ui.custom.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import co.belrabex.hyperkyc.ui.custom.IMEAwareTextInputEditText

/** One box of a split (block) field; Next on the keyboard moves to the following box. */
class BlockEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : IMEAwareTextInputEditText(context, attrs) {

    companion object {
        @JvmStatic
        fun handleEditorAction(editText: BlockEditText, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId != EditorInfo.IME_ACTION_NEXT) return false
            val next = editText.focusSearch(View.FOCUS_FORWARD) ?: return false
            return next.requestFocus()
        }
    }
}
