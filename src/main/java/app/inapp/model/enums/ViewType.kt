package app.inapp.model.enums

/** What an in-app widget shows. */
enum class ViewType {
    TEXT,
    BUTTON,
    IMAGE,
    CLOSE_BUTTON,
    VIDEO,
    RATING
}
