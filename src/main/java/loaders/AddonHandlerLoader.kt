package loaders

/**
 * Handler of an optional SDK module that this app doesn't integrate; null when absent.
 */
object AddonHandlerLoader {
    val handler: Lazy<ModuleInfoProvider?> = lazy { null }
}
