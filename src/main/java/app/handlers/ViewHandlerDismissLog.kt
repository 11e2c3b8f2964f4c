/*
 * Builds one of the view handler's dismissal log texts, picked by caseIndex from the held
 * InAppConfigMeta. Cases 0 and 2 print the whole object through its toString, while the other
 * cases print only campaignId.
 */
package app.handlers

import meta.InAppConfigMeta
import kotlin.jvm.internal.Lambda

class ViewHandlerDismissLog(
    val viewHandler: InAppHandler,
    val dismissTarget: InAppConfigMeta,
    val caseIndex: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        when (caseIndex) {
            0 -> {
                "InApp_8.7.1_ViewHandler dismissInApp() : ${dismissTarget}"
            }

            1 -> {
                "InApp_8.7.1_ViewHandler dismissInApp() : ${dismissTarget.campaignId} removed from hierarchy"
            }

            2 -> {
                "InApp_8.7.1_ViewHandler dismissOnConfigurationChange() : ${dismissTarget}"
            }

            else -> {
                "InApp_8.7.1_ViewHandler onAutoDismiss() : campaignId: ${dismissTarget.campaignId}"
            }
        }
}
