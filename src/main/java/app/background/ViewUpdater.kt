/*
 * Updates the ML camera fragment's views by mode: 0 hides the description and shows the error area
 * with the two helper texts, 1 does the reverse and shows the camera helper text, and any other
 * mode calls d(true) on the capture button.
 */
package app.background

import android.view.View
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment

class ViewUpdater(
    val fragment: TorvenorMLCameraFragment,
    val mode: Int,
) : Runnable{

    override fun run() {
        when(mode)
        {
            0 -> fragment.run {
                torvenor_txt_description.visibility = View.GONE
                torvenor_lnr_error.visibility = View.VISIBLE
                torvenor_txt_message1.text = HELPER_TEXT
                torvenor_txt_message2.text = HELPER_TEXT_TITLE
            }

            1 -> fragment.run {
                torvenor_lnr_error.visibility = View.GONE
                torvenor_txt_description.visibility = View.VISIBLE
                torvenor_txt_description.text = HELPER_TEXT_CAMERA
            }

            else -> fragment.run {
                capture_button.d(true)
            }
        }
    }
}
