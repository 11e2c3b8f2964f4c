/*
 * Holds a tag, a blocked-queue flag and the runnable that a job executes.
 */
package core.task

internal class Job(val tag: String, val isBlockedJobQueue: Boolean, val runnable: Runnable)
