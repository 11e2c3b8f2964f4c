package app.model.config

/**
 * A partner SDK the app integrates through; SEGMENT and M_PARTICLE apps register their own
 * lifecycle callbacks.
 */
enum class IntegrationPartner {
    SEGMENT,
    M_PARTICLE
}
