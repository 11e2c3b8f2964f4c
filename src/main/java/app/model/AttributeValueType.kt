package app.model

/**
 * The value type of a tracked attribute.
 */
enum class AttributeValueType {
    INTEGER,
    DOUBLE,
    LONG,
    BOOLEAN,
    FLOAT,
    JSON_ARRAY,
    JSON_OBJECT,
    ARRAY,
    STRING
}
