package report

/** How a report batch is sent: with the authorization header or not. */
class ReportAddMeta(val isAuthorizationRequired: Boolean)
