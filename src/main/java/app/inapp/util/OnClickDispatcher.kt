/*
 * Routes a click to one of two handlers chosen by kind, reading its four untyped fields
 * differently for each. Kind 0 casts them to an action list, SDK instance, in-app view and
 * payload, records the click, then runs each action in order through one InAppActionHandler bound
 * to the current activity. Other kinds pass the fields, cast to the country picker's types,
 * together with the clicked view to CountryPickerFragment.CountryVH.a.
 */
package app.inapp.util

import android.view.View
import app.handlers.ActionLogLambda
import app.handlers.ActivityProvider
import app.handlers.ListLogLambda
import app.inapp.actions.InAppActionHandler
import app.inapp.model.InAppPayload
import app.internal.trackClicked
import app.model.SdkInstanceContext
import co.belrabex.hyperkyc.data.models.KycCountry
import co.belrabex.hyperkyc.databinding.HkRvItemCountryBinding
import co.belrabex.hyperkyc.ui.CountryPickerFragment
import com.moengage.inapp.model.CampaignData
import com.moengage.inapp.model.actions.Action

internal class OnClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
    private val view: Any,
    private val extra: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // These casts run before the try, so a wrong field type escapes onClick instead of
                // being logged with onClickError.
                val actions = data as ArrayList<Action>
                val sdkInstance = target as SdkInstanceContext
                val inAppView = this.view as View
                val payload = extra as InAppPayload

                try {
                    sdkInstance.logger.log(message = ListLogLambda(1, actions))
                    // A widget's view id is its widget id + 30000.
                    trackClicked(view.context, sdkInstance, CampaignData(payload.campaignId, payload.campaignName, payload.campaignContext), view.id - 30000)

                    //  get the current activity
                    when (val activity = ActivityProvider.getActivity()) {
                        // The click has already been tracked by this point; only the actions are
                        // skipped.
                        null -> {
                            sdkInstance.logger.log(message = ViewEngineLogMessage.onClickNoActivity)
                        }

                        else -> {
                            val actionHandler = InAppActionHandler(activity, sdkInstance)
                            // Actions run in list order; a throw from one stops the rest because
                            // the loop sits inside the try.
                            for (action in actions) {
                                sdkInstance.logger.log(message = ActionLogLambda(action))
                                actionHandler.executeAction(inAppView, action, payload)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = ViewEngineLogMessage.onClickError)
                }
            }

            else -> {
                CountryPickerFragment.CountryVH.a(
                    target as HkRvItemCountryBinding,
                    data as CountryPickerFragment,
                    this@OnClickDispatcher.view as KycCountry,
                    extra as CountryPickerFragment.CountryVH?,
                    view
                )
            }
        }
    }

}
