package app.filter.error

/** A filter value that cannot be read as the type its condition asks for. */
class ValueCastException(message: String) : RuntimeException(message)
