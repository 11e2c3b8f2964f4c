// Stand-in for Sentry's Android options (sentry-android-core is refused by the registry): the
// logger, which writes to android.util.Log, and the outbox settings.
package io.sentry.android.core;

import android.util.Log;

import io.sentry.I0;
import io.sentry.ILogger;

public class SentryAndroidOptions {
    private final ILogger logger = new ILogger() {
        @Override
        public void f(I0 level, Throwable throwable, String message, Object... args) {
            Log.println(priority(level), "Sentry", String.format(message, args) + (throwable != null ? " " + throwable : ""));
        }

        @Override
        public void g(I0 level, String message, Throwable throwable) {
            Log.println(priority(level), "Sentry", message + (throwable != null ? " " + throwable : ""));
        }

        @Override
        public void l(I0 level, String message, Object... args) {
            Log.println(priority(level), "Sentry", String.format(message, args));
        }
    };

    public String outboxPath;
    public Object envelopeReader;
    public Object serializer;
    public long flushTimeoutMillis = 15000L;

    private static int priority(I0 level) {
        return level == I0.ERROR ? Log.ERROR : Log.WARN;
    }

    public ILogger getLogger() {
        return logger;
    }
}
