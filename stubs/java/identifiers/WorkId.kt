// Stand-in for WorkManager's id of a work spec (WorkGenerationalId in later WorkManager versions).
package identifiers

class WorkId(@JvmField val workSpecId: String)
