// Stand-in for the KYC vendor SDK's image comparison helper (an outside library, not served):
// a keeps the last pair of images it was given.
package co.belrabex.hypersnapsdk.helpers

import android.graphics.Bitmap

class ImageComparisonHelper {
    @JvmField var first: Bitmap? = null
    @JvmField var second: Bitmap? = null

    companion object {
        @JvmStatic
        fun a(helper: ImageComparisonHelper?, first: Bitmap?, second: Bitmap?) {
            helper ?: return
            helper.first = first
            helper.second = second
        }
    }
}
