package com.moengage.pushbase.listener

import com.google.android.gms.internal.measurement.a2_2

/**
 * Told of each new push token, as a pair of the token and its push service.
 */
interface TokenAvailableListener {
    fun onTokenAvailable(token: a2_2)
}
