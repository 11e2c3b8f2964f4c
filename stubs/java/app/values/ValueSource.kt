// Stand-in for a Remote Config value source (outside code, no served jar here): only what the project calls.
package app.values

interface ValueSource {
    fun snapshot(): Map<String, Any?>
}
