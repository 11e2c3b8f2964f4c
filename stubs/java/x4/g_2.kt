// Stand-in for Play services' IMessengerCompat proxy (obfuscated name): wraps the remote binder.
package x4

import android.os.IBinder

class g_2(val binder: IBinder)
