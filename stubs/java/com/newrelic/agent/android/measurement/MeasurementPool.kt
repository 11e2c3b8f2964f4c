// Stand-in for New Relic's MeasurementPool (its agent is refused by the registry).
package com.newrelic.agent.android.measurement

class MeasurementPool
