package co.belrabex.hyperkyc.data.models

/**
 * Config of a video statement module: the statements by id (run from [start], each naming the
 * [WorkflowModule.Properties.Statement.next] one), the check and log endpoints, the form of the face
 * match request, the allowed restarts and the user data filled into statement texts.
 */
data class VideoStatementConfig(
    val start: String,
    val statements: Map<String, WorkflowModule.Properties.Statement>? = null,
    val allowedRestarts: Int = 0,
    val faceMatchParams: List<FaceMatchParam>? = null,
    val userData: Map<String, String>? = null,
    val livenessUrl: String? = null,
    val faceMatchUrl: String? = null,
    val speechToTextMatchUrl: String? = null,
    val logVideoStatementUrl: String? = null,
) {
    /** One form part of the face match request: a "string" value or an "image" file path. */
    data class FaceMatchParam(val type: String, val name: String, val value: String)
}
