// Flutter's engine messenger (DartExecutor) under its obfuscated name.
package Wb

typealias f_2 = io.flutter.plugin.common.BinaryMessenger
