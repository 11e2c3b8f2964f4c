package co.belrabex.hyperkyc.ui.models

/** Ends the KYC session with this result. */
data class FinishWithResultEvent(
    val status: String,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
)
