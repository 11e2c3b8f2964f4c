package app.inapp.model.enums

enum class Orientation {
    HORIZONTAL,
    VERTICAL
}
