// Stand-in for Play services auth's UserRecoverableAuthException (play-services-auth is not in the
// build): the recovery intent (a) and how the intent was provided (b).
package com.google.android.gms.auth

import android.content.Intent

open class UserRecoverableAuthException(
    message: String?,
    @JvmField val a: Intent?,
    @JvmField val b: IntentPolicy = IntentPolicy.NOT_PROVIDED
) : Exception(message) {
    enum class IntentPolicy { NOT_PROVIDED, GMS_API, LEGACY }
}
