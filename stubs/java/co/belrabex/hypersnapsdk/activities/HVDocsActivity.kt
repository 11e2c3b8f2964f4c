// Stand-in for the KYC SDK's document picker screen (not part of the project's sources); only the members the project calls.
package co.belrabex.hypersnapsdk.activities

import android.app.Activity
import co.belrabex.hypersnapsdk.objects.HVError
import org.json.JSONObject

open class HVDocsActivity : Activity() {
    companion object {
        /** w0: the document step finished; the screen closes. */
        @JvmStatic
        fun w0(activity: HVDocsActivity?, documentType: String?, imageUri: String?, result: JSONObject?, headers: JSONObject?, error: HVError?) {
            activity?.finish()
        }

        /** I0: the document capture ended with an error or a response; the screen closes. */
        @JvmStatic
        fun I0(activity: HVDocsActivity?, error: HVError?, response: co.belrabex.hypersnapsdk.objects.HVResponse?) {
            activity?.finish()
        }
    }
}
