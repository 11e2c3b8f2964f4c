package common

/**
 * Receives an activity result forwarded by the Flutter activity: Flutter's activity-result listener.
 */
typealias ActivityResultListener = io.flutter.plugin.common.PluginRegistry.ActivityResultListener
