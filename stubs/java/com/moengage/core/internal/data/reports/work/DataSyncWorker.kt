// Stand-in for the MoEngage data sync worker (vendor SDK, refused by the registry): only what the project calls.
package com.moengage.core.internal.data.reports.work

open class DataSyncWorker {
    @JvmField
    val h: String = "Core_DataSyncWorker"
}
