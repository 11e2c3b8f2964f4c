package app.inapp.model.enums

enum class ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
