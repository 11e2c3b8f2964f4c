/*
 * Carries one workflow response as nullable mutable properties, all starting null. @Keep stops
 * shrinking tools from removing or renaming them.
 */
package `in`.torvenor.sdk.kyc.workflow.model

import androidx.annotation.Keep

@Keep
class WorkflowResponse {

    var documentId: String? = null

    var screen: String? = null

    var message: String? = null

    var errorCode: Int? = null

    var code: Int? = null

    var step: String? = null

    var permissions: Array<String>? = null

    var failingUrl: String? = null

    var stackTrace: String? = null

    override fun toString(): String {
        // Prints the permissions array by its contents, for example [a, b], not by its identity.
        // Unset fields print as null.
        return "WorkflowResponse(documentId=$documentId, screen=$screen, message=$message, errorCode=$errorCode, code=$code, step=$step, permissions=${permissions?.contentToString()}, failingUrl=$failingUrl, stackTrace=$stackTrace)"
    }

}
