/*
 * Top-level helpers that set an ImageView's bitmap and a TextInputLayout's error text.
 */
package `in`.torvenor.sdk.kyc.offline

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.Keep
import com.google.android.material.textfield.TextInputLayout

@Keep
fun loadImage(imageView: ImageView, bitmap: Bitmap?) {
    imageView.setImageBitmap(bitmap)
}

@Keep
fun setErrorMessage(view: TextInputLayout, s: String?) {
    // Passing null clears the shown error.
    view.error = s
}
