/*
 * On each chronometer tick, stops the recording once the elapsed whole seconds reach the
 * fragment's videoLength limit.
 */
package app.navigation.args

import android.os.SystemClock
import android.widget.Chronometer
import com.camera.`in`.mycamera.mlkit.video.DigioVideoFragment
import java.util.concurrent.TimeUnit

class RecordingTimerTickListener(
    private val fragment: DigioVideoFragment,
) : Chronometer.OnChronometerTickListener {
    override fun onChronometerTick(chronometer: Chronometer) {
        val elapsedMillis = SystemClock.elapsedRealtime() - chronometer.base
        val hours = elapsedMillis / 3600000
        // Truncates to whole seconds: with videoLength 30, 29999 ms gives 29 and recording
        // continues, while 30000 ms gives 30 and stops it.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis)

        if (seconds >= fragment.videoLength) {
            fragment.stopRecording(fragment.videoCapture!!)
        }
    }
}
