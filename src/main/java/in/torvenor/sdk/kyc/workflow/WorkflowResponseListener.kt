/*
 * Callback contract for a workflow's result: success and failure each deliver a WorkflowResponse,
 * and gateway events arrive separately through a method declared to throw JSONException.
 */
package `in`.torvenor.sdk.kyc.workflow

import androidx.annotation.Keep

import `in`.torvenor.sdk.gateway.event.model.GatewayEvent
import `in`.torvenor.sdk.kyc.workflow.model.WorkflowResponse

import org.json.JSONException

@Keep
interface WorkflowResponseListener {

    fun onWorkflowSuccess(data: WorkflowResponse)

    fun onWorkflowFailure(data: WorkflowResponse)

    @Throws(JSONException::class)
    fun onGatewayEvent(event: GatewayEvent)
}
