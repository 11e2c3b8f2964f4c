// Stand-in for measurement logging channels, a fragment of an outside library that the project's InAppActionHandler holds.
package app.inapp.actions;

import android.util.Log;

public class EventLogs {
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(Object first, Object second, String message) {
            Log.println(priority, "FA", message + ": " + first + ", " + second);
        }

        public void logDetailed(Object first, Object second, Object third, String message) {
            Log.println(priority, "FA", message + ": " + first + ", " + second + ", " + third);
        }
    }

    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);

    /** Wraps a value for logging; null stays null. */
    public static Object safe(String value) {
        return value;
    }
}
