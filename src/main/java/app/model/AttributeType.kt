package app.model

/**
 * How a user attribute is tracked: a plain value, a date or a location.
 */
enum class AttributeType {
    GENERAL,
    TIMESTAMP,
    LOCATION
}
