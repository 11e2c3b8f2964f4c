package app.network

/** The outcome of sending one report batch: the HTTP (or local) code, its message and whether it succeeded. */
class ReportSyncResult(val code: Int, val message: String, val isSuccess: Boolean) {
    constructor() : this(200, "", true)
}
