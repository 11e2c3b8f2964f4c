package app.transport

/**
 * Stand-in for datatransport's Priority.
 */
enum class EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
