package loaders

import app.model.ModuleInfo

/**
 * An optional SDK module's handler, as far as it reports its module info.
 */
interface ModuleInfoProvider {
    fun getModuleInfo(): List<ModuleInfo>
}
