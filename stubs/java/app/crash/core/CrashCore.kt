// Stand-in for a Crashlytics core internal (outside code, no served jar): only what the project calls.
package app.crash.core

class CrashCore(@JvmField val controller: CrashController) {
    @JvmField
    val onDemandCounter = com.google.firebase.messaging.s_2().apply {
        b = java.util.concurrent.atomic.AtomicInteger()
        c = java.util.concurrent.atomic.AtomicInteger()
    }
}
