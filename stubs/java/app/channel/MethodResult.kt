// Flutter's MethodChannel.Result under the name the project's engine-channel handlers use.
package app.channel

typealias MethodResult = io.flutter.plugin.common.MethodChannel.Result
