// Flutter's BinaryMessenger.BinaryMessageHandler under the name the engine's messenger (ProxyListener) uses.
package app.channel

typealias MessageHandler = io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler
