// Flutter's BinaryMessenger under the name GenericWrapper's platform-views channel uses.
package binarymsg

typealias Messenger = io.flutter.plugin.common.BinaryMessenger
