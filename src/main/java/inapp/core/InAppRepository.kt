package inapp.core

/**
 * The in-app module's repository.
 */
class InAppRepository
