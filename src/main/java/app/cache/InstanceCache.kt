package app.cache

import modules.ModuleConfig

/**
 * Per-instance state of the plugin: its module [config].
 */
class InstanceCache(val config: ModuleConfig)
