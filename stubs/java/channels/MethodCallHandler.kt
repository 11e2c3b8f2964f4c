// Flutter's MethodChannel.MethodCallHandler under the name the project's channel handlers use.
package channels

typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler
