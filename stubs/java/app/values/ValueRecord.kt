// Stand-in for a Remote Config values record (outside code, no served jar here): only what the project calls.
package app.values

class ValueRecord(@JvmField val values: Map<String, Any?>) {
    @JvmField
    var defaults: ValueDefaults? = null
}
