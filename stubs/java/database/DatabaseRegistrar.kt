// Stand-in for FlutterFire database's plugin registrar (an outside fragment): its shutdown.
package database

open class DatabaseRegistrar {
    @JvmField var shutDown = false

    open fun shutdown() {
        shutDown = true
    }
}
