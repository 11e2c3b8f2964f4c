/*
 * Routes clicks on the ML camera fragment's views by an integer mode. Mode 0 either passes the
 * image URI to getImageUriForQ or opens the crop screen. Mode 1 calls onActionClick, mode 2 takes
 * a photo through the current camera session, and any other mode triggers the activity's back
 * press.
 */
package app.background

import android.content.Intent
import android.os.Bundle
import android.view.View
import `in`.torvenor.sdk.kyc.cropper.CropImageView
import `in`.torvenor.sdk.kyc.cropper.TorvenorCropImageActivity
import `in`.torvenor.sdk.kyc.cropper.c_2
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment

class ClickHandler(val fragment: TorvenorMLCameraFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode)
        {
            0 -> fragment.run {
                // With detection on, multi-shot clicks do nothing here; only single shot passes
                // imageUri on.
                if(detectMLKit) {
                    if(!multiShotCamera) {
                        getImageUriForQ(imageUri)
                    }
                } else {
                    val uri = imageUri
                    // This branch runs only when detectMLKit is false, so every crop opened here
                    // uses a fixed 4 to 2.5 height-to-width ratio.
                    if(!detectMLKit) {
                        newAspectRatioH = 4F
                        newAspectRatioW = 2.5F
                        isFixedAscept = true
                    }
                    requestCode = 203
                    showImagePreview = true

                    // Open the cropper with the captured image
                    val cropOptions = c_2()
                    cropOptions.m = newAspectRatioH
                    cropOptions.n = newAspectRatioW
                    cropOptions.l = isFixedAscept
                    cropOptions.d = CropImageView.b_2.ON
                    val hostActivity = mActivity
                    cropOptions.a()
                    // The source URI and crop options travel inside a nested bundle under
                    // "CROP_IMAGE_EXTRA_BUNDLE", and the result comes back through
                    // cropImageLauncher.
                    val intent = Intent()
                    intent.setClass(hostActivity, TorvenorCropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    cropImageLauncher.launch(intent)
                }
            }

            1 -> fragment.run {
                onActionClick()
            }

            // Does nothing while no camera session has been set.
            2 -> fragment.cameraSession?.takePhoto()

            else -> {
                fragment.mActivity.onBackPressed()
            }
        }
    }
}
