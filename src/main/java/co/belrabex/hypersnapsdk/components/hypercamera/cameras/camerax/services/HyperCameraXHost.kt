/*
 * Declares the contract a host implements for the camera: abstract callback methods that the
 * camera code invokes, plus abstract values it reads, such as the photo directory, file name,
 * megapixel targets and aspect ratio. photoPath is the only concrete member, and it joins the
 * directory and file name into the capture target.
 */
package co.belrabex.hypersnapsdk.components.hypercamera.cameras.camerax.services

import G.W_2
import co.belrabex.hypersnapsdk.utils.HVLogUtils
import e8.a_2
import java.io.File

abstract class HyperCameraXHost {
    abstract val photoDirectory: File?
    abstract fun onReady()
    abstract fun onCamerasFound(numberOfCameras: Int)
    abstract fun onNewPreviewFrame(frame: W_2)
    abstract fun onFaceDetection(faces: Array<a_2>?)
    abstract fun showCrossHair(x: Float, y: Float, showFocusIcon: Boolean)
    abstract fun onLayoutChange()
    abstract fun onViewDimensionChange(height: Int, width: Int)
    abstract fun onPictureTaken()
    abstract fun onPictureSaved(photo: File)
    abstract fun onPictureFailed()
    abstract fun onPictureSizeSet(width: Int, height: Int)
    abstract fun onPictureReady(data: ByteArray?)
    abstract fun onCameraFlipCallback()
    abstract fun zoomMaxLevel(zoomLevel: Int)
    abstract val photoFilename: String
    abstract val pictureMegapixels: Float
    abstract val previewMegapixels: Float
    abstract val aspectRatio: Int
    abstract val isShouldCaptureHighResolutionImage: Boolean

    /**
     * Each read logs, runs mkdirs so the folder exists before a file is written there, and builds
     * a new File. With a null directory, mkdirs is skipped and the file name resolves on its own.
     */
    val photoPath: File
        get() {
            HVLogUtils.d(TAG, "getPhotoPath() called")
            val dir = photoDirectory
            dir?.mkdirs()
            return File(dir, photoFilename)
        }
    companion object {
        private const val TAG = "HyperCameraXHost"
    }
}
