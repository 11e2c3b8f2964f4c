// Stand-in for measurement rule preconditions (obfuscated): h checks a scope is given.
package com.google.android.gms.internal.measurement

import plugins.Scope

object O_2 {
    @JvmStatic
    fun h(scope: Scope?) {
        requireNotNull(scope)
    }

    /** The value as a whole number (a status code). */
    @JvmStatic
    fun j(value: Any?): Int = (value as Number).toInt()
}
