package workflow

/**
 * The in-app action handler as the click listener task sees it: the SDK instance it acts for.
 */
class ActionHandler(@JvmField val sdkInstance: Any)
