// Stand-in for an obfuscated Crashlytics internal (outside code): only what the project calls. (CrashlyticsCore and its background worker)
package O6

class s_2 {
    @JvmField
    var d: Long = 0L

    @JvmField
    val p = Worker()

    class Worker {
        @JvmField
        val a = Submitter()
    }

    class Submitter {
        fun a(task: Any?) {
            (task as? Runnable)?.run()
        }
    }
}
