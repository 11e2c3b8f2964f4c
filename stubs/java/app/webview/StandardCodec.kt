// Flutter's StandardMessageCodec under the name the webview plugin's channels use.
package app.webview

typealias StandardCodec = io.flutter.plugin.common.StandardMessageCodec
