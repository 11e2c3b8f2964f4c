// Stand-in for a Crashlytics worker queue (obfuscated name): c queues an event and returns it.
package app.dispatch

open class L_2 {
    val queued = ArrayList<Any?>()

    fun c(event: Any?): Any? {
        queued.add(event)
        return event
    }
}
