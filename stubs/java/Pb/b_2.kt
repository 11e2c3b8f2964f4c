// Flutter's BinaryMessenger under its obfuscated name.
package Pb

typealias b_2 = io.flutter.plugin.common.BinaryMessenger
