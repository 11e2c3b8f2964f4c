package collections

/**
 * Stand-in for the media session's list of items to bundle: only what the project calls.
 */
class BundleCollection(items: List<Any?>) : ArrayList<Any?>(items)
