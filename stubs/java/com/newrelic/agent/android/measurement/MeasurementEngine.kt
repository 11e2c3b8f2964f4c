// Stand-in for New Relic's MeasurementEngine (its agent is refused): a records which pool an
// activity's measurements go to.
package com.newrelic.agent.android.measurement

import com.newrelic.agent.android.activity.NamedActivity

class MeasurementEngine {
    @JvmField val pools: MutableMap<String, MeasurementPool> = java.util.concurrent.ConcurrentHashMap()

    companion object {
        @JvmStatic
        fun a(engine: MeasurementEngine?, activity: NamedActivity?, pool: MeasurementPool?) {
            if (engine != null && activity != null && pool != null) engine.pools[activity.name] = pool
        }
    }
}
