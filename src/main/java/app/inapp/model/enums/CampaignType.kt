package app.inapp.model.enums

enum class CampaignType {
    GENERAL,
    NATIVE,
    HTML
}
