/*
 * Builds, only when invoked, one log line chosen by type with data placed inside it. Callers pass
 * the object and the logger calls invoke, so no text is built unless it is asked for. Types 0 to
 * 28 each have their own text, and any other value, negatives included, falls to the trackRating
 * message.
 */
package app.logmessages

/**
 * WHY: Builds log messages that embed a single string value.
 * WHAT: Returns the log message selected by [type], with [data] filled in.
 */
internal class LogMessageString(
    private val type: Int,
    private val data: String
) : Function0<String> {

    /**
     * The third argument is accepted but never stored or used.
     */
    constructor(type: Int, data: String, owner: Any?) : this(type, data)

    /**
     * Same as the primary constructor with the arguments swapped. Kotlin picks the overload from
     * the static types (String, Int) versus (Int, String).
     */
    constructor(data: String, type: Int) : this(type, data)

    /**
     * Returns the exact expected log string based on the logging type and input string data.
     */
    override fun invoke(): String {
        // The type is checked only here, on each invoke. Nothing checks it when the object is
        // built, so an unknown type still yields the default text.
        return when (this.type) {
            0 -> "Core_ReportsManager backgroundSync() : SyncType: $data"
            1 -> "PushBase_8.3.2_PushProcessor serverSyncIfRequired() : Request type: $data"
            // data is appended twice, as prefix and as tag. For data "X" the result is "X
            // postNotification(): Posting Notification With Tag: X".
            2 -> {
                val builder = StringBuilder()
                builder.append(data)
                builder.append(" postNotification(): Posting Notification With Tag: ")
                builder.append(data)
                builder.toString()
            }
            3 -> "FCM_7.2.0_TokenRegistrationHandler processPushToken() : Token: $data"
            4 -> "PushBase_8.3.2_PermissionHandler trackNotificationStatusChangeEvent() : Event to track: $data"
            5 -> "InApp_8.7.1_InAppModuleManager clearNudgesCache() : Activity name: $data"
            6 -> "InApp_8.7.1_InAppModuleManager getCurrentActivityName() : Activity Name: $data"
            // Types 7 and 8 are the messages before and after a view is removed, with data
            // inserted the same way.
            7 -> "InApp_8.7.1_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : removing $data"
            8 -> "InApp_8.7.1_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : view removed for $data"
            // From here on, data goes into the text unchanged, so values such as phone numbers,
            // emails or names appear in the log exactly as passed.
            9 -> "InApp_8.7.1_HtmlJavaScriptInterface call() : mobile number: $data"
            10 -> "InApp_8.7.1_HtmlJavaScriptInterface customAction() : DataJson: $data"
            // Types 11 to 14 report a rejected screen name or URL. data is the value that was
            // refused.
            11 -> "InApp_8.7.1_HtmlJavaScriptInterface navigateToScreen() : screenName: $data is invalid. Not processing."
            12 -> "InApp_8.7.1_HtmlJavaScriptInterface openDeepLink() : url: $data is invalid. Not processing."
            13 -> "InApp_8.7.1_HtmlJavaScriptInterface openRichLanding() : url: $data is invalid. Not processing."
            14 -> "InApp_8.7.1_HtmlJavaScriptInterface openWebURL() : $data is invalid. Not processing."
            15 -> "InApp_8.7.1_HtmlJavaScriptInterface setAlias() : alias $data"
            16 -> "InApp_8.7.1_HtmlJavaScriptInterface setBirthDate() : birthdate: $data"
            17 -> "InApp_8.7.1_HtmlJavaScriptInterface setEmailId() : emailId: $data"
            18 -> "InApp_8.7.1_HtmlJavaScriptInterface setFirstName() : first name: $data"
            19 -> "InApp_8.7.1_HtmlJavaScriptInterface setGender() : gender: $data"
            20 -> "InApp_8.7.1_HtmlJavaScriptInterface setLastName() : last name: $data"
            21 -> "InApp_8.7.1_HtmlJavaScriptInterface setMobileNumber() : mobile number: $data"
            22 -> "InApp_8.7.1_HtmlJavaScriptInterface setUniqueId() : uniqueId: $data"
            23 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserAttribute() : userAttrJson: $data"
            24 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserAttributeLocation() : $data"
            25 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserLocation() : $data"
            26 -> "InApp_8.7.1_HtmlJavaScriptInterface setUserName() : username: $data"
            27 -> "InApp_8.7.1_HtmlJavaScriptInterface share() : content: $data"
            28 -> "InApp_8.7.1_HtmlJavaScriptInterface trackClick() : payload: $data"
            else -> "InApp_8.7.1_HtmlJavaScriptInterface trackRating() : $data"
        }
    }
}
