// Flutter's MethodChannel.MethodCallHandler under the name the project's engine-channel handlers use.
package app.channel

typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler
