// Stand-in for Firebase's FirebaseOptions (its real constructor is not public): the options an
// app is initialised with.
package firebase

class FirebaseOptions(
    val appId: String?,
    val apiKey: String?,
    val projectId: String?,
    val databaseUrl: String?,
    val gcmSenderId: String?,
    val storageBucket: String?,
    val measurementId: String?
)
