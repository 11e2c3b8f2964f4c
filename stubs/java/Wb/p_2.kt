// Flutter's MethodChannel.MethodCallHandler under its obfuscated name.
package Wb

typealias p_2 = io.flutter.plugin.common.MethodChannel.MethodCallHandler
