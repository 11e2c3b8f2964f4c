// Stand-in for CameraX's ImageAnalysis.Analyzer (CameraX is not served).
package camera

interface FrameAnalyzer {
    fun analyze(input: CameraFrame)
}
