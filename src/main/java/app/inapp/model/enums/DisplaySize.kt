package app.inapp.model.enums

enum class DisplaySize {
    FULLSCREEN,
    MINIMISED
}
