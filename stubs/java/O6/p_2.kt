// Stand-in for an obfuscated Crashlytics internal (outside code): only what the project calls.
package O6

class p_2(@JvmField val core: s_2, @JvmField val timestamp: Long, @JvmField val message: String, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}
