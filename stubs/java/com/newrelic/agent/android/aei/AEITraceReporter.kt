// Stand-in for New Relic's app-exit trace reporter (its agent is refused by the registry): a()
// lists the trace files the reporter keeps.
package com.newrelic.agent.android.aei

import java.io.File

class AEITraceReporter(private val traceDir: File) {
    companion object {
        @JvmStatic
        fun a(reporter: AEITraceReporter): List<File> = reporter.traceDir.listFiles()?.toList() ?: emptyList()
    }
}
