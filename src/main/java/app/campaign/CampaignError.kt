package app.campaign

/**
 * Error details of a campaign.
 *
 * @property code An integer code representing the specific error.
 * @property message A human-readable description of the error.
 * @property hasParsingException A boolean flag indicating whether the error was caused by a
 *                               parsing exception.
 */
internal data class CampaignError(
    val code: Int,
    val message: String,
    val hasParsingException: Boolean
) {
    /** The server answers 410 when a mandatory request parameter is missing. */
    val isMandatoryParamMissing: Boolean get() = code == 410
}
