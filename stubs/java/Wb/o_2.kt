// Flutter's MethodCall under its obfuscated name.
package Wb

typealias o_2 = io.flutter.plugin.common.MethodCall
