package app.background

/**
 * Run statistics of a face-detection processor: frames processed and the longest and shortest
 * run time in milliseconds.
 */
class ModuleState {
    @JvmField
    var frameCount = 0

    @JvmField
    var lastRunTime = 0L

    @JvmField
    var nextRunTime = Long.MAX_VALUE
}
