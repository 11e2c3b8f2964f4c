package app.bootstrap

/** Remote config fetch refused because requests exceed the throttled limits. */
class ConfigurationChangeHandler(message: String?, cause: Throwable? = null) : Exception(message, cause)
