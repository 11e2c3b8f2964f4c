// Stand-in for WorkManager's StartStopToken (not in the served 2.7.1): the id of a work.
package work

class StartStopToken(@JvmField val id: String)
