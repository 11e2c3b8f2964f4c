// Flutter's MethodChannel.Result under the name the KYC plugin's call handler casts to.
package bridge

typealias PluginResult = io.flutter.plugin.common.MethodChannel.Result
