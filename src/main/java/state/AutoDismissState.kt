package state

/**
 * A pending auto-dismiss of one campaign's view, posted on the main thread.
 */
class AutoDismissState(val campaignId: String, val runnable: Runnable)
