package co.belrabex.hyperlogger

import java.io.File

/**
 * The KYC SDK's own logger. Lines go to a log file once [init] has named a folder; until then
 * nothing is written and [log] answers false, so callers fall back to Logcat.
 */
class HyperLogger private constructor() {

    enum class Level { DEBUG, ERROR }

    private var logFile: File? = null

    fun init(folder: File) {
        folder.mkdirs()
        logFile = File(folder, "hyperlogger.log")
    }

    /** True when the line was written to the log file. */
    fun log(level: Level, message: String): Boolean {
        val file = logFile ?: return false
        return runCatching { file.appendText("${System.currentTimeMillis()} ${level.name} $message\n") }.isSuccess
    }

    companion object {
        private val instance = HyperLogger()

        @JvmStatic
        fun getInstance(): HyperLogger = instance
    }
}
