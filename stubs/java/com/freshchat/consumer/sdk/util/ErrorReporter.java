// Stand-in for the Freshchat SDK's error reporter (the SDK is not served by Maven Central): logs.
package com.freshchat.consumer.sdk.util;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(Throwable error) {
        Log.e("FRESHCHAT", "Error reported", error);
    }
}
