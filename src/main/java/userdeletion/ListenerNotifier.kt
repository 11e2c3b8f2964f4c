/*
 * Runnable that hands a user deletion result to a result callback through sendAccountDeletion,
 * whatever its kind value.
 */
package userdeletion

import app.flutter.FlutterResultCallback
import deletion.UserDeletionData

class ListenerNotifier(val listener: FlutterResultCallback, val data: UserDeletionData, val kind : Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> listener.sendAccountDeletion(data)
            else -> {
                listener.sendAccountDeletion(data)
            }
        }
    }


}
