// Stand-in for the Flutter firebase_core plugin's options message (an outside fragment).
package firebasecore

class FirebaseConfig(
    @JvmField val apiKey: String?,
    @JvmField val appId: String?,
    @JvmField val projectId: String?,
    @JvmField val databaseUrl: String?,
    @JvmField val gcmSenderId: String?,
    @JvmField val storageBucket: String?,
    @JvmField val measurementId: String?,
    @JvmField val message: String?
)
