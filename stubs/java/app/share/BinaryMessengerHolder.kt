// Stand-in for share_plus's Share helper (Flutter plugin code, a host program here): only the
// context it was made with, whose package names the share provider authority.
package app.share

import android.content.Context

class BinaryMessengerHolder(private val context: Context) {
    fun context(): Context = context
}
