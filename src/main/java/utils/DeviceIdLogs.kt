package utils

object DeviceIdLogs {
    @JvmField
    val drmIdError: () -> String = { "Core_CoreUtils getDrmId() : " }

    @JvmField
    val drmReleaseError: () -> String = { "Core_CoreUtils getDrmId() : release " }
}
