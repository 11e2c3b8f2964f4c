// Flutter's BinaryMessenger under the name the engine's messenger (ProxyListener) and the keyboard channel use.
package app.channel

typealias MessageTransport = io.flutter.plugin.common.BinaryMessenger
