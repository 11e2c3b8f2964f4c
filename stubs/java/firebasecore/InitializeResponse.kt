// Stand-in for the Flutter firebase_core plugin's initialise answer (an outside fragment).
package firebasecore

open class InitializeResponse
