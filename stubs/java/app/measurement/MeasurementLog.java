// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.measurement;

import android.util.Log;

public class MeasurementLog {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel info = new Channel(Log.INFO);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public static class Channel {
        private final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            Log.println(priority, "FA", message + ", " + value);
        }
    }
}
