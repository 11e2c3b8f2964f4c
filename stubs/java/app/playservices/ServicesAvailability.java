// Stand-in for a Google Play services internal (obfuscated, no served artifact names it), a fragment of an outside library; only what the project calls.
package app.playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import app.apiclient.ErrorResolver;
import app.apiclient.FragmentHost;

/** GoogleApiAvailability: no Play services here, so no resolution intent. */
public class ServicesAvailability {
    public Intent getResolutionIntent(Context context, int errorCode, String trackingSource) {
        return null;
    }

    public void showErrorDialog(Activity activity, FragmentHost host, int errorCode, ErrorResolver listener) {
    }

    public static void showDialog(Activity activity, AlertDialog dialog, String tag, ErrorResolver listener) {
        dialog.show();
    }
}
