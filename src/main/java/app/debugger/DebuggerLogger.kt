package app.debugger

/** Turns on the SDK debugger's logs; [tag] prefixes its log lines. */
open class DebuggerLogger {
    val tag: String = "SDKDebugger_DebuggerLogger"
}
