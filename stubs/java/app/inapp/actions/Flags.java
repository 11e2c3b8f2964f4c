// Stand-in for measurement feature flags, a fragment of an outside library that the project's InAppActionHandler holds.
package app.inapp.actions;

public final class Flags {
    public static final class Flag {
        public final String name;
        private final Object defaultValue;

        public Flag(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /** The value set for the app, or the default. */
        public Object get(Object override) {
            return override != null ? override : defaultValue;
        }
    }

    public static final Flag CLASSIFY_TRIGGER_ERRORS = new Flag("classify_trigger_errors", Boolean.TRUE);
    public static final Flag MAX_TRIGGER_RETRY_DELAY = new Flag("max_trigger_retry_delay", 32);

    private Flags() {
    }
}
