/*
 * Holds package-private constants, mostly string keys, channel names and method names, plus one
 * int request code. The private constructor blocks instances.
 */
package co.belrabex.hyperkyc_flutter;

class FLHyperKycConstants {
    static final String ADD_EVENT_LISTENER = "addEventListener";
    static final String CREATE_UNIQUE_ID = "createUniqueId";
    static final String DETAILS = "details";
    static final String ERROR_CODE = "errorCode";
    static final String ERROR_MESSAGE = "errorMessage";
    static final String EVENT_TRIGGER_FAILED = "Event Trigger Failed";
    static final String HYPERKYCCONFIG = "hyperKycConfig";
    /**
     * The event and method channel names below are this value plus a suffix. They are separate
     * literals, so changing this one does not change them.
     */
    static final String HYPERKYC_CHANNEL_NAME = "hyperKyc";
    static final String HYPERKYC_EVENT_CHANNEL_NAME = "hyperKyc_events";
    static final String HYPERKYC_METHOD_CHANNEL_NAME = "hyperKyc_methods";
    static final String LATEST_MODULE = "latestModule";
    static final String LAUNCH = "launch";
    static final String PREFETCH = "prefetch";
    static final String RAW_DATA_JSON_STRING = "rawDataJsonString";
    static final String REMOVE_ALL_EVENT_LISTENERS = "removeAllEventListeners";
    /**
     * This is the only int here. Any code that matches returned results against it must use this
     * same value.
     */
    static final int REQUEST_CODE_HYPERKYC_LAUNCH = 1234;
    static final String STATUS = "status";
    static final String TRANSACTION_ID = "transactionId";

    private FLHyperKycConstants() {
    }
}
