// Stand-in for Flutter's MethodChannel.Result (a host program here).
package bridge

import channels.MethodResult

open class PluginResult : MethodResult
