package app.proto

enum class LineType {
    TYPE_THIN,
    TYPE_THICK
}
