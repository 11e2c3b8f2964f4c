// Stand-in for the Flutter firebase_core plugin's app message (an outside fragment).
package firebasecore

class AppResponse : InitializeResponse() {
    @JvmField var name: String? = null
    @JvmField var options: Any? = null
    @JvmField var dataCollectionEnabled: Boolean? = null
    @JvmField var pluginConstants: Map<Any?, Any?>? = null
}
