package app.inapp.mapping

/**
 * The plugin's callback handler, told when the Flutter framework detaches.
 */
class CallbackHandler
