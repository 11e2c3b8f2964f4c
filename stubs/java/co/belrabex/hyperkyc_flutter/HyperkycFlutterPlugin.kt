// Stand-in for the KYC vendor's Flutter plugin (outside code; Flutter is a host program here): the method-call and result hooks the project calls.
package co.belrabex.hyperkyc_flutter

import bridge.PluginResult
import channels.MethodCall

class HyperkycFlutterPlugin {
    @JvmField var lastResult: Map<*, *>? = null

    companion object {
        @JvmStatic
        fun handleResult(plugin: HyperkycFlutterPlugin, result: Map<*, *>) {
            plugin.lastResult = result
        }

        @JvmStatic
        fun a(plugin: HyperkycFlutterPlugin, call: MethodCall, result: PluginResult) {}
    }
}
