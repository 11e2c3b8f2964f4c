// Stand-in for the KYC vendor's shared SDK config (outside code): only its error-monitoring service.
package co.belrabex.hypersnapsdk.helpers;

import co.belrabex.hypersnapsdk.service.errortracking.ErrorMonitoringService;

public final class SDKInternalConfig {
    private static final SDKInternalConfig INSTANCE = new SDKInternalConfig();

    private final ErrorMonitoringService errorMonitoringService = new ErrorMonitoringService();

    public static SDKInternalConfig getInstance() {
        return INSTANCE;
    }

    public ErrorMonitoringService getErrorMonitoringService() {
        return errorMonitoringService;
    }
}
