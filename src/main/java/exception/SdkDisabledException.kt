package exception

/** The account or the SDK is disabled, so nothing is sent. */
class SdkDisabledException(message: String) : Exception(message)
