package drmlog

class ValueLogMessage(val value: Any?, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        25 -> "Core_CoreUtils getDrmId() : drm id: $value"
        else -> "Core_CoreUtils : $value"
    }
}
