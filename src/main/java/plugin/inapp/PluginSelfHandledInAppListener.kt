package plugin.inapp

/**
 * The plugin's listener for self-handled in-app campaigns.
 */
class PluginSelfHandledInAppListener
