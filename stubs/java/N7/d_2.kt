// Stand-in for Remote Config's RolloutsState (obfuscated name): the rollout assignments.
package N7

class d_2(val rolloutAssignments: Set<Any?>)
