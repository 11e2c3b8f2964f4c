package common

import android.content.Intent

/**
 * Receives an activity result forwarded by the Flutter activity; true when the result was handled.
 */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
