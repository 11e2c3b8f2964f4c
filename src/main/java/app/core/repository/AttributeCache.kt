package app.core.repository

import app.network.Authority

/**
 * Per-instance state the repository layer keeps in memory: the data API authorities in use, whether
 * the instance's storage is ready (storage) and whether its config has been loaded (config).
 */
class AttributeCache {
    @Volatile
    var authorities: ArrayList<Authority> = ArrayList()

    val storage = State(false)

    val config = State(false)

    class State(@Volatile var isEnabled: Boolean)
}
