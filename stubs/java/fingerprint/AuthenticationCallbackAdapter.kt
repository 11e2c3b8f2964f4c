// Stand-in for androidx.core's FingerprintManagerCompat callback wrapper (an outside library's
// fragment): forwards framework fingerprint results to the given callback owner.
package fingerprint

import android.hardware.fingerprint.FingerprintManager

class AuthenticationCallbackAdapter(@JvmField val callback: Any?) : FingerprintManager.AuthenticationCallback()
