package fcm

/**
 * Log texts of the FCM module, chosen by [index].
 */
class FcmLogMessage(private val owner: Any, private val index: Int) : () -> String {
    override fun invoke(): String = when (index) {
        0 -> "FCM_7.2.0_FcmController processToken() : "
        else -> "FCM_7.2.0_FcmController : "
    }
}
