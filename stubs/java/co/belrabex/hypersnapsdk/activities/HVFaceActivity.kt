// Stand-in for the KYC vendor SDK's face capture screen (an outside library, not served): E0 runs
// the first task when the flag is set, else the second.
package co.belrabex.hypersnapsdk.activities

import android.app.Activity

open class HVFaceActivity : Activity() {
    companion object {
        @JvmStatic
        fun E0(flag: Boolean?, onTrue: Runnable?, onFalse: Runnable?) {
            if (flag == true) onTrue?.run() else onFalse?.run()
        }
    }
}
