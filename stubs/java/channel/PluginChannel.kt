// Flutter's MethodChannel under the name DispatchRunnable's transaction-handler call uses.
package channel

typealias PluginChannel = io.flutter.plugin.common.MethodChannel
