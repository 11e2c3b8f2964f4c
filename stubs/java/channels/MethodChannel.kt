// Flutter's MethodChannel under the name the project's engine channels use.
package channels

typealias MethodChannel = io.flutter.plugin.common.MethodChannel
