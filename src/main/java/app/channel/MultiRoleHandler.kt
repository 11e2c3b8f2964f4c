package app.channel

/**
 * The report batch helper, as its log messages name their owner; as Crashlytics' settings task
 * (BackgroundTask kind 6) it carries its request context in [secondary].
 */
class MultiRoleHandler {
    @JvmField var secondary: Any? = null
}
