// Stand-in for the KYC vendor's form fragment v2 (outside code): the activity-result hook.
package co.belrabex.hyperkyc.ui.form

import androidx.activity.result.ActivityResult

class FormFragmentV2 {
    @JvmField var lastResult: ActivityResult? = null

    companion object {
        @JvmStatic
        fun n(fragment: FormFragmentV2, result: ActivityResult) {
            fragment.lastResult = result
        }
    }
}
