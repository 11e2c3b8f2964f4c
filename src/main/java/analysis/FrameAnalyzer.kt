package analysis

import G.G_2
import G.h0_2
import app.background.CameraSession

/**
 * The analyzer of a camera session's analysis stream ([kind] 1, the only one built): each frame
 * goes to the session's face processor, which draws on the session's overlay and closes the
 * frame; with no processor (model NOT_REQUIRED) the frame is closed at once.
 */
class FrameAnalyzer(val kind: Int, val target: Any?) : G_2.a {
    override fun analyze(image: h0_2) {
        val session = target as CameraSession
        val processor = session.imageProcessor
        if (processor == null) {
            image.close()
            return
        }
        processor.processImage(image, session.graphicOverlay!!)
    }
}
