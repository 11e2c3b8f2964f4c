/*
 * Produces, on demand, the debug text for many unrelated call sites across in-app views, widgets,
 * push callbacks and trigger evaluation, chosen by caseIndex and filled from receiver and
 * argument. Callers build the object through one of two constructors. The text is assembled only
 * when invoke runs, so the casts and property reads happen then, not at construction. Index 20
 * differs: it forwards a result to a callback and returns Unit instead of a string, which is why
 * the declared result type is Any.
 */
package app.handlers

import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.callback.CallbackOwner
import app.callback.data.CallbackResult
import app.callback.listener.ResultCallback
import app.campaign.Campaign
import app.inapp.model.enums.ViewAlignment
import app.inapp.log.KeyEventView
import app.inapp.model.CampaignPayload
import payload.CampaignPayloadList
import app.model.ContainerMarginDimensions
import app.inapp.model.InAppWidget
import app.inapp.resizeablenudge.PlayerHolder
import app.inapp.style.ImageStyle
import app.inapp.style.WidgetStyle
import app.inapp.util.ContainerViewEngine
import app.inapp.widgets.CampaignContainerCreator
import app.inapp.widgets.VideoViewHost
import app.inapp.widgets.WidgetHelper
import app.model.BitmapDimension
import app.module.CampaignData2
import app.trigger.model.CampaignModule
import app.trigger.model.CampaignCacheEntry as CampaignPathInfo
import app.trigger.model.TriggerEvent
import app.trigger.model.TriggerPoint
import com.moengage.inapp.model.enums.InAppPosition

/**
 * receiver and argument are untyped, so each caller must pass the types its case casts to; a
 * mismatch throws ClassCastException from invoke. Casts to a nullable type print null for a null
 * value, while non-null casts throw on null.
 */
class MultiLogLambda(
    val caseIndex: Int,
    val receiver: Any?,
    val argument: Any?
) : Function0<Any> {

    // The first argument is not kept.
    constructor(
        outer: Any?,
        receiver: Any?,
        argument: Any?,
        caseIndex: Int
    ) : this(caseIndex, receiver, argument)

    override fun invoke(): Any {
        // Any index from 29 upward, and any negative one, reaches the else branch and is read as a
        // CampaignModule.
        return when (caseIndex) {
            // From CampaignDelivery.getPayloadForCampaign()
            0 -> {
                "InApp_8.7.1_ViewBuilder getPayloadForCampaign() : Campaign Payload: ${argument as CampaignPayload?}"
            }

            // From CampaignDelivery.getPayloadForCampaigns()
            1 -> {
                "InApp_8.7.1_ViewBuilder getPayloadForCampaigns() : Campaign Payload: ${argument as CampaignPayloadList?}"
            }

            // From ViewHandler.buildAndShowInApp()
            2 -> {
                "InApp_8.7.1_ViewHandler buildAndShowInApp() : Could not create view for in-app campaign ${(argument as Campaign).campaignMeta.campaignId})"
            }

            // From ViewHandler.removeAutoDismissRunnable()
            3 -> {
                "InApp_8.7.1_ViewHandler removeAutoDismissRunnable() : filtered cache ${argument as ArrayList<*>?}"
            }

            // From ContainerViewEngine.createContainer()
            4 -> {
                // The prefix comes from the engine's own tag rather than a fixed string, as it
                // also does in cases 13 to 19 and 22.
                val ctx = receiver as ContainerViewEngine
                "${ctx.tag} createContainer() : Display type of widget is false. Will not create widget. ${argument as InAppWidget?}"
            }

            // From ViewEngineUtils.handleBackPress()
            5 -> {
                // Both views are cast without null allowance, so callers must pass real views;
                // only their ids appear in the text.
                val inAppView = receiver as View
                val focusView = argument as View
                "InApp_8.7.1_ViewEngineUtils handleBackPress() : will set back press handling, inAppView.id: ${inAppView.id} focusView.id: ${focusView.id}"
            }

            // From ViewEngineUtils.setContainerGravity()
            6 -> {
                // Both values may be null here, and gravity is printed as the raw integer, not as
                // named flags.
                val viewAlignment = receiver as ViewAlignment?
                val gravity = argument as Int?
                "InApp_8.7.1_ViewEngineUtils setContainerGravity(): viewAlignment: $viewAlignment, gravity: $gravity"
            }

            // From PushMessageListener.customizeNotification()
            7 -> {
                "PushBase_8.3.2_PushMessageListener customizeNotification() : Payload: ${argument as Bundle?}"
            }

            // From PushMessageListener.customizeNotificationBuilder()
            8 -> {
                "PushBase_8.3.2_PushMessageListener customizeNotificationBuilder() : NotificationPayload: ${argument as CampaignData2?}"
            }

            // From PushMessageListener.handleCustomAction()
            9 -> {
                "PushBase_8.3.2_PushMessageListener handleCustomAction() : Custom action callback. Payload: ${argument as String?}"
            }

            // From WidgetBuilder.createWidget()
            10 -> {
                "InApp_8.7.1_WidgetBuilder createWidget() : toExclude: ${argument as BitmapDimension?}"
            }

            // From NudgeBuilder.setPrimaryContainerDimensions()
            11 -> {
                "InApp_8.7.1_NudgeBuilder setPrimaryContainerDimensions() : fullScreen dimension: ${argument as BitmapDimension?}"
            }

            // From NudgeBuilder.transformMarginForInAppPosition()
            12 -> {
                "InApp_8.7.1_NudgeBuilder transformMarginForInAppPosition() : Position: ${argument as InAppPosition?}"
            }

            // From PlayerHolder.createView()
            13 -> {
                // The aspect ratio is the width as a Float divided by the height; a 1920 by 1080
                // video prints 1.7777778, and a height of 0 gives Infinity or NaN instead of an
                // exception because the division is floating point.
                val holder = receiver as PlayerHolder
                val mp = argument as MediaPlayer
                "${holder.tag} createView(): onPrepareListener(): currentPosition= ${mp.currentPosition} videoHeight= ${mp.videoHeight} videoWidth= ${mp.videoWidth} aspectRatio= ${mp.videoWidth.toFloat() / mp.videoHeight}"
            }

            // From WidgetHelper.create()
            14 -> {
                // Cases 14 to 16 share this receiver type and differ only in which part of the
                // button widget they print; the leading space is part of the text.
                val helper = receiver as WidgetHelper
                " ${helper.tag} create() : Will create button widget: ${argument as InAppWidget?}"
            }

            // From WidgetHelper.create()
            15 -> {
                val helper = receiver as WidgetHelper
                " ${helper.tag} create() : Style: ${argument as WidgetStyle?}"
            }

            // From WidgetHelper.create()
            16 -> {
                val helper = receiver as WidgetHelper
                " ${helper.tag} create() : Padding: ${argument as ContainerMarginDimensions?}"
            }

            // From VideoViewHost.loadGif()
            17 -> {
                val videoViewHost = receiver as VideoViewHost
                // The style's width and height are truncated toward zero by toInt, so a width of
                // 320.9 prints as 320.
                val viewDimension = argument as ImageStyle
                "${videoViewHost.tag} loadGif() : Real dimensions: ViewDimension(width:${viewDimension.width.toInt()}, height: ${viewDimension.height.toInt()}"
            }

            // From CampaignContainerCreator.create()
            18 -> {
                val creator = receiver as CampaignContainerCreator
                "${creator.tag} create() : Campaign dimensions: ${argument as BitmapDimension?}"
            }

            // From WidgetHelper.createTextView()
            19 -> {
                // Prints the same padding as case 16, but under the createTextView label and
                // without the leading space.
                val helper = receiver as WidgetHelper
                "${helper.tag} createTextView() : Padding: ${argument as ContainerMarginDimensions?}"
            }

            // Not a log text: casts the receiver's callback to ResultCallback, hands it the
            // argument as a CallbackResult, and yields Unit. The callback therefore runs on
            // whichever thread invokes this object, and a callback of any other type makes the
            // cast throw.
            20 -> {
                val owner = receiver as CallbackOwner
                val callback = owner.callback as ResultCallback
                callback.onResult(argument as CallbackResult)
                Unit
            }

            // From HtmlJavaScriptInterface.setUserAttribute()
            21 -> {
                // Here the receiver is the attribute name and the argument is the rejected value,
                // printed through its own toString with no cast, so any type is accepted.
                val attributeName = receiver as String?
                "InApp_8.7.1_HtmlJavaScriptInterface setUserAttribute() : name: $attributeName value: $argument, unsupported data type."
            }

            // From KeyEventView.dispatchKeyEvent()
            22 -> {
                val view = receiver as KeyEventView
                "${view.tag} dispatchKeyEvent() : Event: ${argument as KeyEvent?}"
            }

            // From CampaignHandler.deleteCampaignPath()
            23 -> {
                // The path entry is cast non-null, so a null argument throws; only its campaign id
                // is printed.
                val pathInfo = argument as CampaignPathInfo
                "TriggerEvaluator_1.3.2_CampaignHandler deleteCampaignPath() : ${pathInfo.campaignId} deleting data's"
            }

            // From CampaignHandler.onEventPerformed()
            24 -> {
                val event = argument as TriggerEvent?
                "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : processing event $event"
            }

            // From CampaignHandler.onEventPerformed()
            25 -> {
                // The map of evaluated campaigns is printed whole through LinkedHashMap's
                // toString, in insertion order.
                val success = argument as LinkedHashMap<*, *>?
                "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : successfully evaluated campaign - $success"
            }

            // From CampaignPathManager.getLastNodesForPath()
            26 -> {
                // Only the count of last nodes is printed, not the nodes themselves.
                val nodes = argument as LinkedHashSet<*>
                "TriggerEvaluator_1.3.2_CampaignPathManager getLastNodesForPath() : last size = ${nodes.size}"
            }

            // From Evaluator.evaluateCampaign()
            27 -> {
                // Both the trigger point and the path info may be null, and each is printed as it
                // is.
                val triggerPoint = receiver as TriggerPoint?
                val pathInfo = argument as CampaignPathInfo?
                "TriggerEvaluator_1.3.2_Evaluator evaluateCampaign() : triggerPoint = $triggerPoint, pathInfo = $pathInfo"
            }

            // From ModuleCacheManager.addCacheForCampaignPath()
            28 -> {
                // Same cast rule as case 23: a null path entry throws.
                val pathInfo = argument as CampaignPathInfo
                "TriggerEvaluator_1.3.2_ModuleCacheManager addCacheForCampaignPath() : ${pathInfo.campaignId}"
            }

            // From TriggerEvaluatorRepository.getActiveCampaignsPathInfo()
            else -> {
                val module = argument as CampaignModule?
                "TriggerEvaluator_1.3.2_TriggerEvaluatorRepository getActiveCampaignsPathInfo() : module = $module"
            }
        }
    }
}
