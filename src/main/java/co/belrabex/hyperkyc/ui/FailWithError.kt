package co.belrabex.hyperkyc.ui

import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hyperkyc.ui.models.FinishWithResultEvent

/** Ends the session with the failure of the document flow that gave [docData]. */
internal fun failWithError(activity: HKMainActivity, docData: HyperKycData.DocData, multipleOCR: Boolean) {
    val step = if (multipleOCR) "OCR" else "Document capture"
    activity.finishWithResult(FinishWithResultEvent(status = "error", errorMessage = "$step failed for ${docData.tag}"))
}
