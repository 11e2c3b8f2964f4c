package app.methodchannel

/**
 * The pending answer of a Flutter method-channel call: Flutter's MethodChannel.Result.
 */
typealias MethodResultWrapper = io.flutter.plugin.common.MethodChannel.Result
