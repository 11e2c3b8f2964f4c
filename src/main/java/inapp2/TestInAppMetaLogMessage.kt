/*
 * Produces a log text that appends the given meta data string to one of three templates chosen by
 * caseIndex, evaluated only on invoke.
 */
package inapp2

/**
 * Supplies log messages about test in-app meta data, picked by [caseIndex].
 */
internal class TestInAppMetaLogMessage(
    private val repository: InAppStorage,
    private val metaData : String,
    private val caseIndex: Int
) : Function0<Any> {
    /**
     * Index 0 is the read message and 1 the preference store message. Any other value gives the
     * storeTestInAppMeta message.
     */
    override fun invoke(): Any = when (caseIndex) {
            0 -> "InApp_8.7.1_LocalRepositoryImpl getTestInAppMeta() : TestInApp Data: $metaData"
            1 -> "InApp_8.7.1_LocalRepositoryImpl Store TestInAppMeta to Preference $metaData"
            else -> "InApp_8.7.1_LocalRepositoryImpl storeTestInAppMeta() : TestInAppMeta : $metaData"
        }
}
