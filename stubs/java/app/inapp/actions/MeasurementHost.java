// Stand-in for the measurement service host, a fragment of an outside library that the project's InAppActionHandler holds.
package app.inapp.actions;

public class MeasurementHost {
    public static class Config {
        public boolean isFlagEnabled(String appId, Flags.Flag flag) {
            return Boolean.TRUE.equals(flag.get(null));
        }
    }

    public static class IdProvider {
        private final String appId;

        public IdProvider(String appId) {
            this.appId = appId;
        }

        public String appId() {
            return appId;
        }
    }

    public final Config config = new Config();
    private final IdProvider idProvider;

    public MeasurementHost(String appId) {
        this.idProvider = new IdProvider(appId);
    }

    public IdProvider idProvider() {
        return idProvider;
    }
}
