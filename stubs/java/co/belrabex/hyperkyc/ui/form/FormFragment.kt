// Stand-in for the KYC vendor SDK's form screen (an outside library under an invented package,
// not served): only the members the project calls. Each static step keeps what it is handed on the
// fragment, which is all this stand-in's form does with it.
package co.belrabex.hyperkyc.ui.form

import androidx.fragment.app.Fragment
import co.belrabex.hyperkyc.ui.custom.blocks.BlocksView
import kotlin.jvm.internal.Ref
import org.json.JSONArray

open class FormFragment : Fragment() {
    /** The last values the form's steps were handed. */
    @JvmField var results: List<*>? = null
    @JvmField var blocks: BlocksView? = null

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
        @JvmStatic
        fun o(fragment: FormFragment, results: List<*>) {
            fragment.results = results
        }
    }
}
