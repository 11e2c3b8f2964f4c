package pushamp

import loaders.ModuleInfoProvider

/**
 * Handler of an optional SDK module that this app doesn't integrate; null when absent.
 */
object PushAmpHandlerHolder {
    @Volatile
    var handler: ModuleInfoProvider? = null
}
