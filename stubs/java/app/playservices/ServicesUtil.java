// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.playservices;

import android.content.Context;

public final class ServicesUtil {
    /** Whether Play services is being updated; it is not installed here. */
    public static boolean isUpdating(Context context) {
        return false;
    }
}
