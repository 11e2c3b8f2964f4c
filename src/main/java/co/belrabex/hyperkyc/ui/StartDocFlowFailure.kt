/*
 * A callable that, when invoked, passes its stored activity, document data and multiple-OCR flag
 * to failWithError.
 */
package co.belrabex.hyperkyc.ui

import co.belrabex.hyperkyc.data.models.result.HyperKycData

internal class StartDocFlowFailure(
    private val activity: HKMainActivity,
    private val docData: HyperKycData.DocData,
    private val multipleOCR: Boolean
) : () -> Unit {

    override fun invoke() {
        failWithError(
            activity,
            docData,
            multipleOCR
        )
    }
}
