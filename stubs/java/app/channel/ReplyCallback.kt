// Flutter's BinaryMessenger.BinaryReply under the name the engine's messenger (ProxyListener) uses.
package app.channel

typealias ReplyCallback = io.flutter.plugin.common.BinaryMessenger.BinaryReply
