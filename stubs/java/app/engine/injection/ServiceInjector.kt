package app.engine.injection

/**
 * Stand-in for Flutter's FlutterInjector: one shared instance.
 */
class ServiceInjector private constructor() {
    companion object {
        private val shared = ServiceInjector()

        @JvmStatic
        fun instance(): ServiceInjector = shared
    }
}
