// Flutter's MethodChannel.Result under the name the project's channel handlers use.
package channels

typealias MethodResult = io.flutter.plugin.common.MethodChannel.Result
