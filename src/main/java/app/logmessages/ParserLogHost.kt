package app.logmessages

import android.content.Context
import app.model.SdkInstanceContext
import local.LocalRepository
import sdkstate.SdkStateHandler

/**
 * The compliance handler of an SDK instance: it applies an SDK status the app asks for.
 */
class ParserLogHost(val sdkInstance: SdkInstanceContext) {
    fun applySdkStatus(context: Context, status: LocalRepository.SdkStatus, isForced: Boolean) {
        val handler = SdkStateHandler(sdkInstance, 0)
        if (status.isEnabled) handler.enable(context, isForced) else handler.disable(context, isForced)
    }
}
