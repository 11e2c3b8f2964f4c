package core.observer

/**
 * Notifies the SDK's action observers (log tag Core_ActionNotifier).
 */
class ActionNotifier
