// Stand-in for the vendored image cropper's activity (outside code, not served): the screen the
// camera opens with the captured image; it shows nothing here.
package `in`.torvenor.sdk.kyc.cropper

import androidx.appcompat.app.AppCompatActivity

class TorvenorCropImageActivity : AppCompatActivity()
