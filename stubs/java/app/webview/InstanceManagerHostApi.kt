// Stand-in for the webview_flutter plugin's Pigeon InstanceManager host API (an outside fragment):
// the two calls its channels make.
package app.webview

interface InstanceManagerHostApi {
    fun removeStrongReference(identifier: Long)

    fun clear()
}
