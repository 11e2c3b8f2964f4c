package app.handlers

/**
 * The in-app controller of an SDK instance is its [InAppInstance].
 */
internal typealias InAppController = InAppInstance
