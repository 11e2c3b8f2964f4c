package loaders

/**
 * Handler of an optional SDK module that this app doesn't integrate; null when absent.
 */
object DebuggerHandlerLoader {
    val handler: Lazy<ModuleInfoProvider?> = lazy { null }
}
