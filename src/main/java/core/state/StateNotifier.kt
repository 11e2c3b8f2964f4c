package core.state

/**
 * Notifies the SDK's state observers (log tag Core_StateNotifier).
 */
class StateNotifier
