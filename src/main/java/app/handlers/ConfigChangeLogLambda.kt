/*
 * Returns, when invoked, a configuration-change log message selected by type; only type 3 reads
 * anything from the handler.
 */
package app.handlers


internal class ConfigChangeLogLambda(
    private val handler: MultiPurposeHandler,
    private val type: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            0 -> "InApp_8.7.1_ConfigurationChangeHandler clearGeneralInAppFromConfigCache(): Removing General InApp From Config Cache"
            1 -> "InApp_8.7.1_ConfigurationChangeHandler handleInAppsOnOrientationChange() : Dismiss & Re-render InApp if required"
            2 -> "InApp_8.7.1_ConfigurationChangeHandler handleInAppsOnOrientationChange() : Orientation of Activity is changed"
            3 -> {
                // The cast runs at invocation, so for type 3 handler.target must be an
                // ActivityOrientationState at that moment or a ClassCastException is thrown, and
                // the message shows the orientation current at logging time.
                val meta = handler.target as ActivityOrientationState
                "InApp_8.7.1_ConfigurationChangeHandler updateActivityData() : configChangeMeta: configChangeMeta:[${meta.activityName}, ${meta.orientation}]"
            }

            else -> "InApp_8.7.1_ConfigurationChangeHandler updateActivityData() : exception encountered, resetting data"

        }
    }
}
