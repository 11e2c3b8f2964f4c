package app.network

import report.ReportAddMeta

class ReportAddRequest(
    baseRequest: NetworkRequest,
    val requestId: String,
    val payload: ReportPayload,
    val isVerificationEnabled: Boolean,
    val reportAddMeta: ReportAddMeta
) : NetworkRequest(baseRequest, false) {
    val metadata: Any get() = reportAddMeta
}
