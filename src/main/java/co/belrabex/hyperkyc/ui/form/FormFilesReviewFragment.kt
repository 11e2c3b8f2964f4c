package co.belrabex.hyperkyc.ui.form

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Review of the files picked in a form: confirm or pick again; the answer goes back as a fragment result. */
class FormFilesReviewFragment : Fragment() {

    companion object {
        const val REQUEST_KEY = "formFilesReview"
        const val KEY_CONFIRMED = "confirmed"

        /** Confirm: the files are kept. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: FormFilesReviewFragment, view: View) {
            fragment.finishReview(true)
        }

        /** Pick again: the files are dropped. */
        @JvmStatic
        fun onSecondaryButtonClick(fragment: FormFilesReviewFragment, view: View) {
            fragment.finishReview(false)
        }
    }

    private fun finishReview(confirmed: Boolean) {
        parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(KEY_CONFIRMED to confirmed))
        parentFragmentManager.popBackStack()
    }
}
