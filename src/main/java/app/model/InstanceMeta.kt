package app.model

/**
 * Identity of an SDK instance: the app id it runs for, its instance id and whether it is the
 * default instance.
 */
class InstanceMeta(val appId: String, val instanceId: String, val isDefault: Boolean)
