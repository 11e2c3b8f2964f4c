// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.camera.pipeline

import app.camera.CapturedImage
import app.camera.SavedImageResult

interface ProcessingPipeline {
    fun processInMemory(request: ProcessingRequest): CapturedImage

    fun processOnDisk(request: ProcessingRequest): SavedImageResult
}
