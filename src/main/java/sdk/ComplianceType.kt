package sdk

/**
 * Why an app's user data is cleared for compliance: a GDPR opt-out keeps the stored reports, any
 * other request deletes them too.
 */
enum class ComplianceType {
    GDPR,
    OTHER
}
