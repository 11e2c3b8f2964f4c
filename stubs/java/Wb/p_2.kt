// Stand-in for Flutter's MethodChannel.MethodCallHandler (obfuscated name; Flutter's embedding is a
// host program no registry serves).
package Wb

interface p_2 {
    fun onMethodCall(call: o_2, result: q_2)
}
