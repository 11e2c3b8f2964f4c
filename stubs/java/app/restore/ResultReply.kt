// Flutter's MethodChannel.Result under the name the restoration channel's handler answers through.
package app.restore

typealias ResultReply = io.flutter.plugin.common.MethodChannel.Result
