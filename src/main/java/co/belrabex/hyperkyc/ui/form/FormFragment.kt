// The KYC form screen: shows a form module's fields ([ARG_PROPERTIES]: "columns" and "fields", each
// with an "id", a "label" and a "type", "text" or "date") in a grid and hands their values to the
// main screen on Continue. Each static step keeps what it is handed on the fragment.
package co.belrabex.hyperkyc.ui.form

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.ui.custom.DynamicListGridLayout
import co.belrabex.hyperkyc.ui.custom.blocks.BlockEditTextActionListener
import co.belrabex.hyperkyc.ui.viewmodels.MainVM
import co.belrabex.hyperkyc.ui.custom.IMEAwareTextInputEditText
import co.belrabex.hyperkyc.ui.custom.blocks.BlocksView
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

open class FormFragment : Fragment(R.layout.hk_fragment_form) {
    /** The last values the form's steps were handed. */
    @JvmField var results: List<*>? = null
    @JvmField var blocks: BlocksView? = null

    private val mainVM: MainVM by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val properties = JSONObject(requireArguments().getString(ARG_PROPERTIES) ?: "{}")
        val grid = view.findViewById<DynamicListGridLayout>(R.id.dlgFormFields)!!
        grid.setNumberOfColumns(properties.optInt("columns", 1))
        val fields = properties.optJSONArray("fields") ?: JSONArray()
        val inputs = (0 until fields.length()).map { fields.getJSONObject(it) }.mapIndexed { position, field ->
            val input = if (field.optString("type") == "date") dateInput() else IMEAwareTextInputEditText(requireContext())
                .apply { setOnEditorActionListener(BlockEditTextActionListener(this, 1)) }
            input.hint = field.optString("label")
            grid.addCell(position).addView(input)
            field.getString("id") to input
        }
        val submit = { _: View -> mainVM.moduleResult.complete(inputs.associate { (id, input) -> id to input.text.toString() }) }
        view.findViewById<View>(R.id.btnPrimary)!!.setOnClickListener(FormFunctionClickListener(submit, 0))
    }

    /** A date field: a tap opens the date picker, which shows the picked day in the field. */
    private fun dateInput() = TextInputEditText(requireContext()).apply {
        isFocusable = false
        setOnClickListener {
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                context, FormDateSetListener(calendar, Date(), this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    /** A text component of the form. */
    class Text {
        @JvmField var value: Any? = null

        companion object {
            /** Binds [text] to the value held in [box] and shows it in [blocks]. */
            @JvmStatic
            fun c(fragment: FormFragment, text: Text, box: Ref.ObjectRef<*>, blocks: BlocksView) {
                text.value = box.element
                fragment.blocks = blocks
            }

            /** Done on the keyboard clears the field's focus and hides the keyboard; other actions go on. */
            @JvmStatic
            fun handleEditorAction(editText: IMEAwareTextInputEditText, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId != EditorInfo.IME_ACTION_DONE) return false
                editText.clearFocus()
                val imm = editText.context.getSystemService(InputMethodManager::class.java)
                imm?.hideSoftInputFromWindow(editText.windowToken, 0)
                return true
            }
        }
    }

    /** A date component of the form, shown in [format] and holding the picked day in [value] (epoch ms). */
    class Date(@JvmField val format: String = "dd/MM/yyyy") {
        @JvmField var value: Long? = null

        companion object {
            /** Stores the picked day in [calendar] and [date] and shows it in [editText]. */
            @JvmStatic
            fun onDateSelected(
                calendar: Calendar, date: Date, editText: TextInputEditText,
                picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int
            ) {
                calendar.set(year, month, dayOfMonth)
                date.value = calendar.timeInMillis
                editText.setText(SimpleDateFormat(date.format, Locale.getDefault()).format(calendar.time))
            }
        }
    }

    /** A dynamic list component of the form. */
    class DynamicListV2 {
        @JvmField var items: JSONArray? = null

        companion object {
            @JvmStatic
            fun a(list: DynamicListV2?, fragment: FormFragment?, items: JSONArray?) {
                list?.items = items
            }
        }
    }

    /** A file-upload component of the form. */
    class FileUpload {
        companion object {
            @JvmStatic
            fun a(value: Any?, callback: Function1<Any?, Unit>) {
                callback(value)
            }
        }
    }

    companion object {
        /** The form module's properties, as JSON. */
        const val ARG_PROPERTIES = "properties"

        /** The primary button: hands the click to the form's callback. */
        @JvmStatic
        fun onPrimaryClick(function: Function1<View, Unit>, v: View) {
            function(v)
        }

        /** The secondary button: hands the click to the form's callback. */
        @JvmStatic
        fun onSecondaryClick(function: Function1<View, Unit>, v: View) {
            function(v)
        }

        @JvmStatic
        fun o(fragment: FormFragment, results: List<*>) {
            fragment.results = results
        }
    }
}
