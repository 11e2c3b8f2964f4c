package sdkstate

/**
 * Kind of account an instance runs for; SEGMENT and M_PARTICLE accounts register elsewhere.
 */
enum class AccountType {
    DEFAULT,
    SEGMENT,
    M_PARTICLE
}
