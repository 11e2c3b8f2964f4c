// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls. (the handler executor)
package app.bridge

/** Runs tasks on a handler (kind 1). */
class d_2(@JvmField val kind: Int, @JvmField val target: Any?) : java.util.concurrent.Executor {
    override fun execute(command: Runnable) {
        (target as android.os.Handler).post(command)
    }
}
