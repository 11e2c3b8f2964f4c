// Stand-in for CameraX's ImageAnalysis use case (CameraX is not served here; the camera is a
// device): frames the device delivers go to the analyzer on its executor.
package G

import androidx.camera.core.impl.J_2
import java.util.concurrent.Executor

class G_2(val config: J_2) {
    /** ImageAnalysis.Analyzer */
    fun interface a {
        fun analyze(image: h0_2)
    }

    private var executor: Executor? = null
    private var analyzer: a? = null

    /** setAnalyzer */
    fun E(executor: Executor, analyzer: a) {
        this.executor = executor
        this.analyzer = analyzer
    }

    /** The device hands one frame to the analyzer; without one the frame is closed. */
    fun deliver(frame: h0_2) {
        val target = analyzer ?: return frame.close()
        executor!!.execute { target.analyze(frame) }
    }
}
