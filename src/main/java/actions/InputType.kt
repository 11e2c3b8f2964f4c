package actions

/** Kinds of user input widgets in an in-app. */
enum class InputType {
    RATING,
    CUSTOM_RATING
}
