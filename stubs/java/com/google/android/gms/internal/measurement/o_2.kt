// Stand-in for a Google Analytics measurement function (obfuscated name): b runs it in a scope with
// its arguments.
package com.google.android.gms.internal.measurement

fun interface o_2 {
    fun b(scope: app.channel.i_2, arguments: List<Any?>): Any?
}
