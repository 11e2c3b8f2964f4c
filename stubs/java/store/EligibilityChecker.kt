// Stand-in for DataStore's Final state (outside code, no served jar here): the store ended with [finalException].
package store

class EligibilityChecker(@JvmField val finalException: Throwable)
