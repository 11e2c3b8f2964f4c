package app.switchmap

/**
 * Tracks user attributes of an SDK instance; its log texts are the lambdas of this package.
 */
class UserAttributeHandler
