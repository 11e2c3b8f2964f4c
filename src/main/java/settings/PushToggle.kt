package settings

/**
 * Whether push messages are handled by the SDK.
 */
class PushToggle(val isEnabled: Boolean)
