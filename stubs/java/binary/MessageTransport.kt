// The messenger the webview_flutter plugin's Pigeon calls go through: Flutter's BinaryMessenger.
package binary

typealias MessageTransport = io.flutter.plugin.common.BinaryMessenger
