// Flutter's MethodChannel.Result under its obfuscated name.
package Wb

typealias q_2 = io.flutter.plugin.common.MethodChannel.Result
