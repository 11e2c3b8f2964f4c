package co.belrabex.hypersnapsdk.cameras.camerax

import camera.SessionResult

import co.belrabex.hypersnapsdk.utils.HVLogUtils

import face.FaceDetection

import java.io.File

/**
 * Handler for communicating information from the Camera to the Hypersnap SDK
 */

abstract class HyperCameraXHost {

  /**
   * The camera host is ready (camera is open, preview is ready)
   */
  open abstract fun onReady()

  /**
   * The host should show focus at coordinates x and y. If show is false the
   * host can assume the focus has been completed.
   *
   * @param x X coordinate in preview plane.
   * @param y Y coordinate in preview plane.
   * @param show If true plot a focus point. If false hide focus.
   */
  abstract fun showCrossHair(x: Float, y: Float, show: Boolean)

  /**
   * The aspect ratio the host requires for the image.
   */
  abstract fun getAspectRatio(): Int

  /**
   * Called when a new preview frame is available.
   *
   * @param sessionResult
   */
  abstract fun onNewPreviewFrame(sessionResult: SessionResult)

  /**
   * Called if a picture was correctly taken.
   */
  abstract fun onPictureTaken()

  abstract fun onPictureFailed()

  abstract fun onPictureReady(pictureData: ByteArray?)

  /**
   * Called when the taken picture has been saved to a file.
   *
   * @param file
   */
  abstract fun onPictureSaved(file: File)

  /**
   * Implement to have smaller preview than maximum supported.
   */
  abstract fun getPreviewMegapixels(): Float

  /**
   * Implement to have smaller picture than maximum supported.
   */
  abstract fun getPictureMegapixels(): Float

  /**
   * Implement to get a list of detected faces when the
   * camera preview detects available faces.
   *
   * @param results
   */
  abstract fun onFaceDetection(results: Array<FaceDetection>?)

  /**
   * Set the max zoom level allowed and available on this device
   *
   * @param level
   */
  open abstract fun zoomMaxLevel(level: Int)

  /**
   * If the preview changes it can be necessary to take this into account
   * when deriving the pictureFrame. This method is called by the
   * Android Preview when a new layout occurs
   */
  abstract fun onLayoutChange()

  /**
   * If override returns `true` the highest possible supported image
   * resolution will be used for capture.
   */
  abstract fun isShouldCaptureHighResolutionImage(): Boolean

  /**
   * Multiple cameras might be available on the device. Use this
   * to determine if we need to show the option to flip cameras.
   *
   * @param count
   */
  abstract fun onCamerasFound(count: Int)

  /**
   * Called after a camera was successfully flipped.
   */
  abstract fun onCameraFlipCallback()

  /**
   * A new view dimension is ready
   * @param h new height,
   * @param w new width
   */
  abstract fun onViewDimensionChange(h: Int, w: Int)

  /**
   * Null means getPhotoPath creates no folder and returns photoFilename as a bare relative path.
   */
  abstract val photoDirectory: File?

  abstract val photoFilename: String

  /**
   * Will return the full file path for the photo taken with hypersnapsdk
   */
  fun getPhotoPath(): File {
    HVLogUtils.d(TAG, "getPhotoPath() called")
    // Read photoDirectory once so the null check and the returned path use the same value, even if
    // the getter computes a new one on each access.
    val dir: File? = photoDirectory
    if (dir != null) {
      // Creates any missing parent folders; the path is returned whether or not this succeeds.
      dir.mkdirs()
    }
    // With a null directory, File uses photoFilename alone, so the path resolves against the
    // process working directory.
    return File(dir, photoFilename)
  }

  companion object {
    private const val TAG = "HyperCameraXHost"
  }
}
