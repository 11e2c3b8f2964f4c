package app.inapp.model.enums

enum class ViewAlignment {
    LEFT,
    RIGHT,
    CENTER,
    TOP,
    BOTTOM,
    NONE
}
