package app.flutter

/**
 * The messaging SDK's Flutter plugin, under the name its event post takes it by.
 */
typealias ModuleState = plugin.FlutterPlugin
