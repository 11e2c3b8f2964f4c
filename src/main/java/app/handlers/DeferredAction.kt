/*
 * Runs one of several zero-argument actions, chosen by caseSelector, using receiver and captured1
 * to captured3, whose expected types differ from case to case. Case 0 detaches an in-app view from
 * its parent, and for native campaigns it first attaches an exit animation. Cases 1 to 3 only
 * build and return log message strings. Any other value enqueues a named work request with the
 * KEEP policy. TaskRunnable's update case invokes this class when it needs to enqueue fresh work.
 */
package app.handlers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.helper.TriggerPathHelper
import app.inapp.actions.InAppActionHandler
import app.logging.Logger2
import meta.InAppConfigMeta
import app.inapp.model.style.ContainerStyle
import app.inapp.model.style.InAppStyle
import app.trigger.ModuleCacheManager
import app.trigger.model.CampaignEvaluationResult
import app.trigger.model.CampaignModule
import app.trigger.model.TriggerEvent
import app.trigger.model.TriggerPoint
import app.inapp.model.enums.CampaignType
import androidx.work.ExistingWorkPolicy as ExistingPolicy
import androidx.work.WorkRequest as PeriodicRequest
import androidx.work.impl.WorkManagerImpl as TaskManager
import androidx.work.impl.WorkContinuationImpl as WorkChain
import app.workrunner.EnqueueTask
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class DeferredAction(
    @JvmField val caseSelector: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (caseSelector) {
    0 -> {
        val meta = receiver as InAppConfigMeta
        val handler = captured1 as InAppHandler
        val context = captured2 as Context
        val view = captured3 as View

        if (meta.campaignType == CampaignType.NATIVE) {
            Logger2.log(handler.sdkInstance.logger, 0, null, null, ViewHandlerErrorLogLambda(handler, 14), 7)
            val nativeModuleMeta = meta.container
            // Without a container the view stays attached, because this branch returns before the
            // removal below runs.
            if (nativeModuleMeta == null) {
                Logger2.log(handler.sdkInstance.logger, 2, null, null, ViewHandlerErrorLogLambda(handler, 16), 6)
                return Unit
            }
            val style: InAppStyle = nativeModuleMeta.style
            // The cast throws ClassCastException if a native container's style is not a
            // ContainerStyle.
            val nativeContainerStyle = style as ContainerStyle
            val animation = nativeContainerStyle.animation
            if (animation != null) {
                val animationResId = animation.exitAnimation
                // An exitAnimation of -1 means no animation is loaded, but the view is still
                // removed below.
                if (animationResId != -1) {
                    val anim = AnimationUtils.loadAnimation(context, animationResId)
                    view.setAnimation(anim)
                }
            }
        }

        Logger2.log(handler.sdkInstance.logger, 0, null, null, ViewHandlerErrorLogLambda(handler, 15), 7)
        // The cast throws if the view has no parent, because a null parent cannot be cast to
        // ViewGroup.
        val parent = view.parent as ViewGroup
        parent.removeView(view)
        return Unit
    }
    1 -> {
        // Cases 1 to 3 cast receiver only to check its type, so a mismatch throws
        // ClassCastException before any message is built.
        receiver as TriggerPathHelper
        val event = captured1 as TriggerEvent
        val eventName = captured2 as String
        val eventAttributes = captured3 as JSONObject

        return "TriggerEvaluator_1.3.2_Evaluator evaluateEnrichedEvent() : event = $event, eventNameToBeMatch = $eventName, eventAttributeToBeMatch = $eventAttributes"
    }
    2 -> {
        receiver as ModuleCacheManager
        val module = captured1 as CampaignModule
        val campaignId = captured2 as String
        val triggerPoint = captured3 as TriggerPoint

        return "TriggerEvaluator_1.3.2_ModuleCacheManager addCampaignToPendingCampaigns() : module = $module, campaignId = $campaignId, triggerPoint = $triggerPoint"
    }
    3 -> {
        receiver as ModuleCacheManager
        val module = captured1 as CampaignModule
        val failureReason = captured2 as CampaignEvaluationResult
        val campaignIds = captured3 as Set<*>

        return "TriggerEvaluator_1.3.2_ModuleCacheManager notifyCampaignEvaluationFailed() : module = $module, failureReason = $failureReason, campaignIds = $campaignIds"
    }
    else -> {
        // The single request is wrapped in a continuation under the given name with KEEP, so
        // unfinished work already under that name is kept rather than replaced. run() is called
        // directly, so enqueueing starts on the calling thread.
        val workRequest = receiver as PeriodicRequest
        val requests = listOf(workRequest)
        val policy = ExistingPolicy.KEEP
        val manager = captured1 as TaskManager
        val name = captured2 as String
        val chain = WorkChain(manager, name, policy, requests)
        val operation = captured3 as InAppActionHandler
        EnqueueTask(chain, operation).run()
    }
}

// Only the else branch reaches this line, because every other case returns earlier.
return Unit
  }
}
