package app.channel

/**
 * Stand-in for a Flutter method-call result: only what the project calls.
 */
interface MethodResult
