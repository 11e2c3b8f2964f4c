// Stand-in for New Relic's NamedActivity (its agent is refused by the registry).
package com.newrelic.agent.android.activity

class NamedActivity(@JvmField val name: String)
