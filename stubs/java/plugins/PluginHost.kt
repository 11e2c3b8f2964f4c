// Stand-in for Flutter mouse-cursor plugin, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package plugins

interface PluginHost {
    val context: Any?
    fun activateSystemCursor(kind: String?)
}
