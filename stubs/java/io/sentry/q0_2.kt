// Stand-in for an obfuscated Sentry internal (sentry-android-core is not served here): only what the project calls. (SendFireAndForgetFactory)
package io.sentry

interface q0_2 {
    fun w(options: io.sentry.android.core.SentryAndroidOptions): D.f_2?

    companion object {
        @JvmStatic
        fun B(dirPath: String?, logger: ILogger): Boolean {
            if (dirPath == null || dirPath.isEmpty()) {
                logger.l(I0.INFO, "No cached dir path is defined in options.")
                return false
            }
            return true
        }
    }
}
