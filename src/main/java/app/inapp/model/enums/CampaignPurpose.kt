package app.inapp.model.enums

enum class CampaignPurpose {
    GENERAL,
    PUSH_OPT_IN
}
