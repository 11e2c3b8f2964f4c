// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.tagging;

import android.content.Context;

public final class TaggedValue {
    /** The text of the Play services error dialog for [errorCode]. */
    public static String getMessage(Context context, int errorCode) {
        return "Google Play services error " + errorCode;
    }
}
