package co.belrabex.hyperkyc.data.models

/** A country offered by the country picker. */
data class KycCountry(
    val id: String,
    val name: String,
)
