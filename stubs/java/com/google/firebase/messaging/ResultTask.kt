// Stand-in for an FCM callable (an outside fragment): only what the project calls.
package com.google.firebase.messaging

fun interface ResultTask {
    fun compute(): Any?
}
