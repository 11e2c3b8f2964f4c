package inapp.sync

/**
 * Syncs the test in-app batches (log tag InApp_8.7.1_TestInAppHelper).
 */
class ReceiverCallback
