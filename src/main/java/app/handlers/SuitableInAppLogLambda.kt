/*
 * Prints the element of a shared reference at invoke time, so the latest assigned in-app appears.
 */
package app.handlers

import kotlin.jvm.internal.Ref

class SuitableInAppLogLambda(
    viewBuilder: CampaignDelivery,
    val suitableInApp: Ref.ObjectRef<*>
) : Function0<String> {

    override fun invoke(): String {
        return "InApp_8.7.1_ViewBuilder showNudgeInApp() : Suitable InApp ${suitableInApp.element}"
    }
}
