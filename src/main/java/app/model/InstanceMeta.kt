package app.model

/**
 * Identity of an SDK instance: the app id it runs for, its instance id, whether it is the default
 * instance and whether it runs against the test environment.
 */
class InstanceMeta(val appId: String, val instanceId: String, val isDefault: Boolean, val isTest: Boolean = false)
