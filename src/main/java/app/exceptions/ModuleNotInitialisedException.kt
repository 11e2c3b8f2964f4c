package app.exceptions

/** A trigger-evaluator module was used before its cache was set up; [code] names the call. */
class ModuleNotInitialisedException(val code: Int) : Exception("Module not initialised: $code")
