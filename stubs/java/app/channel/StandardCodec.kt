// Flutter's StandardMethodCodec under the name the keyboard channel (ProxyListener) uses.
package app.channel

typealias StandardCodec = io.flutter.plugin.common.StandardMethodCodec
