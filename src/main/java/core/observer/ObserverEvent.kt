package core.observer

/**
 * An event handed to the SDK's observers.
 */
class ObserverEvent
