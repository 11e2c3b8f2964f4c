// Flutter's MethodChannel.Result under the name PushHelper's channel handler answers through.
package app.channel.reply

typealias ChannelReply = io.flutter.plugin.common.MethodChannel.Result
