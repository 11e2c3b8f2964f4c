package app.background

import android.util.Log
import java.util.TimerTask

/**
 * Timer task that logs how many frames [target] processed in the last interval and starts a new count.
 */
class PerIntervalFrameRateLogger(@JvmField val kind: Int, @JvmField val target: Any) : TimerTask() {
    override fun run() {
        val analyzer = target as FaceDetectionAnalyzer
        Log.d("VisionProcessorBase", "Frames in interval: " + analyzer.framesPerInterval)
        analyzer.framesPerInterval = 0
    }
}
