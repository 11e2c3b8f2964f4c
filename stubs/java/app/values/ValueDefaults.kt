// Stand-in for a Remote Config defaults holder (outside code, no served jar here): only what the project calls.
package app.values

class ValueDefaults {
    @JvmField
    val values = HashMap<String, Any?>()
}
