package app.message.logs

/**
 * Log texts about a push payload: [kind] 2 prints the payload [data], any other kind names
 * clearSdkData().
 */
class PayloadLogMessage(val kind: Int, val data: Any?) : () -> String {
    override fun invoke(): String = when (kind) {
        2 -> "${PushHelper.TAG} handlePushPayload() : payload: $data"
        else -> "${PushHelper.TAG} clearSdkData() : "
    }
}
