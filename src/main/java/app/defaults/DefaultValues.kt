package app.defaults

/**
 * Marker value handed out where no other default is given.
 */
enum class DefaultValues {
    DEFAULT,
}
