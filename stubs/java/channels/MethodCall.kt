// Flutter's MethodCall under the name the project's channel handlers use.
package channels

typealias MethodCall = io.flutter.plugin.common.MethodCall
