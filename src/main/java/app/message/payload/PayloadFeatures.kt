package app.message.payload

/** Feature flags carried by a token payload. */
class PayloadFeatures(val ignoreFromPush: Boolean)
