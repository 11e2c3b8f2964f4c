package extensions

import loaders.ModuleInfoProvider

/**
 * Handler of an optional SDK module that this app doesn't integrate; null when absent.
 */
object ExtensionHandlerLoader {
    val handler: Lazy<ModuleInfoProvider?> = lazy { null }
}
