package loaderror

/**
 * Stand-in for the media loader's error info: only what the project calls.
 */
class RetryContext(val error: Any?, val errorCount: Int)
