// Flutter's MethodChannel under the name the keyboard channel (ProxyListener) uses.
package app.channel

typealias CallChannel = io.flutter.plugin.common.MethodChannel
