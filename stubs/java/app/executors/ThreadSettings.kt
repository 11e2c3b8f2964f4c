// Stand-in for a Firebase components internal (outside code, no served jar): only what the project calls.
package app.executors

import android.os.StrictMode

class ThreadSettings(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
