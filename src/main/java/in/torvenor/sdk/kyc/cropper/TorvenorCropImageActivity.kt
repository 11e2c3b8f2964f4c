package `in`.torvenor.sdk.kyc.cropper

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenralin.sahi_trade_app.R
import java.io.File

/**
 * Shows the captured image (CROP_IMAGE_EXTRA_SOURCE) with its crop window, as the options
 * (CROP_IMAGE_EXTRA_OPTIONS) ask; the crop button writes the cropped image to a file and returns
 * its Uri as the result's data, with RESULT_OK.
 */
class TorvenorCropImageActivity : AppCompatActivity() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.torvenor_crop_image_activity)
        val bundle = intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE")!!
        bundle.classLoader = c_2::class.java.classLoader
        val source = bundle.getParcelable<Uri>("CROP_IMAGE_EXTRA_SOURCE")!!
        val options = bundle.getParcelable<c_2>("CROP_IMAGE_EXTRA_OPTIONS")!!
        val image = contentResolver.openInputStream(source)!!.use { BitmapFactory.decodeStream(it) }
        val cropView = requireViewById<CropImageView>(R.id.cropImageView)
        cropView.setImage(image, options)
        requireViewById<View>(R.id.torvenor_btn_crop).setOnClickListener {
            // The output Uri of the options, else a new file in the cache directory.
            val file = options.F?.path?.let(::File) ?: File.createTempFile("cropped_", ".jpg", cacheDir)
            file.outputStream().use { cropView.getCroppedImage().compress(options.H, options.J, it) }
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
            finish()
        }
    }
}
