package core

object UtilsLogMessages {
    @JvmField
    val networkTypeError: () -> String = { "Core_CoreUtils getNetworkType() : " }
}
