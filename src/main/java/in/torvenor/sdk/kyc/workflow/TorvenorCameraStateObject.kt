/*
 * Turns a JSON string that describes a native camera step into plain fields that the workflow
 * reads after `startNativeCamera`. Every key is optional. Each field starts at "Not available", 10
 * or null and is overwritten only when its key is present. Sub-actions of type USER_INSTRUCTION
 * are gathered into a list, and prompt texts come from a nested messaging object. Parse errors are
 * swallowed, so a bad document leaves whatever was assigned before the failing key.
 */
package `in`.torvenor.sdk.kyc.workflow

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
class TorvenorCameraStateObject(objectData: String) {

    var type:String = "Not available"
    var title:String = "Not available"
    var description:String = "Not available"
    var otp:String = "Not available"
    var callback:String = "Not available"
    var method:String = "Not available"
    var type_instruction: String = "Not available"
    var type_instruction_description: String = "Not available"
    /**
     * Recording length is used as-is from the JSON, with no range check. It stays 10 when
     * "video_length" is absent.
     */
    var video_length:Int = 10
    /**
     * Gets one entry per USER_INSTRUCTION sub-action, in array order, and duplicates are kept.
     */
    val userInstructionList = ArrayList<String>()
    var imageUploadMode: String? = null

    var otpTextMessage: String? = null
    var otpAudioMessage: String? = null
    var preFaceDetectMessageOne: String? = null
    var preFaceDetectMessageTwo: String? = null

    /**
     * Keys are read in a fixed order inside one try. A wrong type or a missing nested key stops
     * parsing at that point, and all later fields keep their defaults.
     */
    init {
        try {
            with(JSONObject(objectData)) {
                if (has("type")){
                    type = getString("type")
                }
                if (has("title")){
                    title = getString("title")
                }
                if (has("description")){
                    description = getString("description")
                }
                if (has("otp")){
                    otp = getString("otp")
                }
                if (has("callback")){
                    callback = getString("callback")
                }
                if (has("video_length")){
                    video_length = getInt("video_length")
                }
                if (has("method")){
                    method = getString("method")
                }
                if (has("image_upload_mode")) {
                    imageUploadMode = getString("image_upload_mode")
                }
                if (has("sub_actions")) {
                    val subActionsArray = getJSONArray("sub_actions")
                    // Each element must be an object with a "type" key; otherwise the exception
                    // ends all remaining parsing. For example,
                    // [{type:"user_instruction",description:"A"},{type:"CAPTURE"},{type:"USER_INSTRUCTION",description:"B"}]
                    // yields the list [A, B], with type_instruction_description "B" and
                    // type_instruction "USER_INSTRUCTION".
                    for (i in 0 until subActionsArray.length()) {
                        val subActionObject = subActionsArray.getJSONObject(i)
                        if (subActionObject.getString("type").equals("USER_INSTRUCTION", ignoreCase = true)) {
                            // The two scalar instruction fields keep only the last matching entry,
                            // and `type_instruction` keeps the JSON's original letter case. A
                            // matching entry without "description" throws before anything is
                            // added.
                            type_instruction_description = subActionObject.getString("description")
                            type_instruction = subActionObject.getString("type")
                            userInstructionList.add(type_instruction_description)
                        }
                    }
                }
                if (has("kycMessagingConstants")) {
                    val kycMessagingConstants = getJSONObject("kycMessagingConstants")
                    if (kycMessagingConstants.has("otpText")) {
                        otpTextMessage = kycMessagingConstants.getString("otpText")
                    }
                    if (kycMessagingConstants.has("otpAudio")) {
                        otpAudioMessage = kycMessagingConstants.getString("otpAudio")
                    }
                    // "preFaceDetect" must be an object. If it is not, both message fields stay
                    // null.
                    if (kycMessagingConstants.has("preFaceDetect")) {
                        val preFaceDetect = kycMessagingConstants.getJSONObject("preFaceDetect")
                        if (preFaceDetect.has("message1")) {
                            preFaceDetectMessageOne = preFaceDetect.getString("message1")
                        }
                        if (preFaceDetect.has("message2")) {
                            preFaceDetectMessageTwo = preFaceDetect.getString("message2")
                        }
                    }
                }
            }
        }catch (_: Exception){ }
    }

}
