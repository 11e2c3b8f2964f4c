// Flutter's BinaryMessenger.BinaryMessageHandler under the name GenericWrapper's method-channel role uses.
package channels

typealias MessageHandler = io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler
