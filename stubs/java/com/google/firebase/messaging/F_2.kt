// Stand-in for an obfuscated FCM holder (an outside fragment): its b.d hook.
package com.google.firebase.messaging

class F_2(@JvmField val b: B) {
    open class B {
        open fun d(value: Any?) {}
    }
}
