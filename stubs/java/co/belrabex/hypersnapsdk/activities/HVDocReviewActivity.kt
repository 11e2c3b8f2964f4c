// Stand-in for the KYC SDK's document review screen (not part of the project's sources); only the members the project calls.
package co.belrabex.hypersnapsdk.activities

import android.app.Activity
import co.belrabex.hypersnapsdk.objects.HVError
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

open class HVDocReviewActivity : Activity() {
    companion object {
        /** B0: the review result is ready; the screen closes. */
        @JvmStatic
        fun B0(
            activity: HVDocReviewActivity?,
            result: JSONObject?,
            resultRef: AtomicReference<*>?,
            headers: JSONObject?,
            headersRef: AtomicReference<*>?,
            error: HVError?
        ) {
            activity?.finish()
        }
    }
}
