package support

/**
 * An opaque handle held for a caller.
 */
class Handle
