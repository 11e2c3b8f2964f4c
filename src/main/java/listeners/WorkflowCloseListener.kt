package listeners

/**
 * The screen that hosts the workflow page and its JS bridge.
 */
interface WorkflowCloseListener
