package integrations

import loaders.ModuleInfoProvider

/**
 * Handler of an optional SDK module that this app doesn't integrate; null when absent.
 */
object IntegrationHandlerLoader {
    val handler: Lazy<ModuleInfoProvider?> = lazy { null }
}
