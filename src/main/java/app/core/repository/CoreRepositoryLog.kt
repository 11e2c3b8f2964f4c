/*
 * Supplies the repository's log texts lazily: invoke picks one fixed string by caseIndex, so no
 * text is built until a logger calls it.
 */
package app.core.repository

import kotlin.jvm.internal.Lambda

class CoreRepositoryLog(
    @JvmField val repository: CoreRepository,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Indexes 0 to 4 each have their own text; any other index, negative ones included, yields the
     * syncReports text.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> "Core_CoreRepository syncConfig() : SDK disabled or isStorageAndAPICallEnabled check failed."
        1 -> "Core_CoreRepository syncConfig() : Syncing config"
        2 -> "Core_CoreRepository syncDeviceInfo() : Syncing device info"
        3 -> "Core_CoreRepository syncLogs() : Syncing logs."
        4 -> "Core_CoreRepository syncLogs() : "
        else -> "Core_CoreRepository syncReports(): "
    }
}
