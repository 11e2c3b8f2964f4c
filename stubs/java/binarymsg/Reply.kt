// Flutter's BinaryMessenger.BinaryReply under the name GenericWrapper's method-channel role uses.
package binarymsg

typealias Reply = io.flutter.plugin.common.BinaryMessenger.BinaryReply
