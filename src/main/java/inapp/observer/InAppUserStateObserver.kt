package inapp.observer

/**
 * Observes user-state changes for the in-app module.
 */
class InAppUserStateObserver
