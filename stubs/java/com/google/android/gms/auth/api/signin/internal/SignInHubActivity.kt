// Stand-in for Play services auth's sign-in hub activity (play-services-auth is not in the
// build): the result code (h1) and data (i1) it returns when its loader finishes.
package com.google.android.gms.auth.api.signin.internal

import android.content.Intent
import androidx.fragment.app.FragmentActivity

open class SignInHubActivity : FragmentActivity() {
    @JvmField
    var h1: Int = RESULT_CANCELED

    @JvmField
    var i1: Intent? = null
}
