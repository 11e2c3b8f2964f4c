package co.belrabex.hyperkyc.ui.custom

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/** The form's text field; its keyboard actions go through an editor-action listener. */
open class IMEAwareTextInputEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextInputEditText(context, attrs)
