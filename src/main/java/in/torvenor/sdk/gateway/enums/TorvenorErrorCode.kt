package `in`.torvenor.sdk.gateway.enums

import androidx.annotation.Keep

/**
 * Enum class containing error codes i.e. 'errorCode', 'message'
 * @property getMessage - getter for 'message'
 * @property getErrorCode - getter for 'errorCode'
 */
@Keep
enum class TorvenorErrorCode(val errorCode: Int, val message: String) {
    /**
     * This error state can be received if input is not valid
     */
    INVALID_INPUT(1001, "Invalid Input"),

    /**
     * Init should be called before proceeding next API
     */
    INIT_NOT_CALLED(1002, "Init not called yet."),

    /**
     * Fragment activity does not implement ResponseListener
     */
    UNIMPLEMENTED_RESPONSE_LISTENER(1007, "Fragment activity should implement ResponseListener"),

    /**
     * Permissions are not granted by the user.
     */
    TORVENOR_PERMISSIONS_REQUIRED(1008, "Permissions required to proceed"),

    /**
     * Location settings are not enabled
     */
    LOCATION_SETTING_NOT_ENABLED(1009, "Location setting is not enabled"),

    /**
     * ESP app is not installed
     */
    ESP_APP_NOT_INSTALLED(1009, "Esp app not installed")
}
