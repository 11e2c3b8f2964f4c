// Stand-in for the ML Kit sample's VisionImageProcessor (an outside fragment).
package camera

import detection.DetectionException

interface FrameProcessor {
    @Throws(DetectionException::class)
    fun process(frame: BufferedFrame, overlay: FrameOverlay)
}
